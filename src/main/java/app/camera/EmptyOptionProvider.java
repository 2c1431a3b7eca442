/*
 * An OptionProvider that adds no members, with a static DEFAULT instance.
 */
package app.camera;

import camera.internal.OptionProvider;

public final class EmptyOptionProvider implements OptionProvider {
    public static final EmptyOptionProvider DEFAULT = new EmptyOptionProvider();
}
