/*
 * Defines option keys for the input format and the input dynamic range, plus a default getter that
 * reads the format through retrieveOption.
 */
package camera.internal;

import camera.api.DynamicRange;

public interface ImageInputConfig extends ReadableConfig {
    public static final NamedItem INPUT_FORMAT = createInputFormat();
    public static final NamedItem INPUT_DYNAMIC_RANGE = new NamedItem("camerax.core.imageInput.inputDynamicRange", DynamicRange.class, null);

    default int getInputFormat() {
        // Unboxes the stored Integer, so a null from retrieveOption throws NullPointerException
        // here.
        return ((Integer) retrieveOption(INPUT_FORMAT)).intValue();
    }

    static NamedItem createInputFormat() {
        // Integer.TYPE is the primitive int class, not Integer.class.
        Class cls = Integer.TYPE;
        return new NamedItem("camerax.core.imageInput.inputFormat", cls, null);
    }
}
