/*
 * Describes a metering-repeating use case whose configuration is filled once in the constructor
 * with a single provider option holding an empty provider. getConfig hands back that same builder
 * object as the option set.
 */
package app.camera;

import camera.internal.OptionSet;
import camera.internal.OptionsBuilder;
import camera.internal.UseCaseDefinition;
import camera.internal.UseCaseType;

public final class MeteringConfigProvider implements UseCaseDefinition {
    public final OptionsBuilder options;

    public MeteringConfigProvider() {
        OptionsBuilder options = OptionsBuilder.create();
        EmptyOptionProvider provider = new EmptyOptionProvider();
        // The empty provider is stored under the definition's provider key, so callers reading
        // that option get an instance with no behavior.
        options.insertOption(UseCaseDefinition.PROVIDER_OPTION, provider);
        this.options = options;
    }

    @Override
    public final UseCaseType getTemplateType() {
        return UseCaseType.METERING_REPEATING;
    }

    @Override
    public final OptionSet getConfig() {
        // The returned set is the same object as the public field, so later insertions through the
        // field appear here too.
        return this.options;
    }

}
