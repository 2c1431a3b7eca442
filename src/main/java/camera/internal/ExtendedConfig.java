/*
 * Declares three option keys: the use-case config factory, the use-case combination rule and the
 * session processor. Each NamedItem pairs a string id with its value class and null.
 */
package camera.internal;

public interface ExtendedConfig extends ReadableConfig {
    public static final NamedItem USE_CASE_CONFIG_FACTORY = new NamedItem("camerax.core.camera.useCaseConfigFactory", UseCaseFactory.class, null);
    public static final NamedItem USE_CASE_COMBINATION_RULE = new NamedItem("camerax.core.camera.useCaseCombinationRequiredRule", Integer.class, null);
    public static final NamedItem SESSION_PROCESSOR = new NamedItem("camerax.core.camera.SessionProcessor", SessionProcessor.class, null);
}
