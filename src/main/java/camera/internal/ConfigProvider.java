/*
 * Adds to CameraComponent a single accessor for its UseCaseConfigFactory.
 */
package camera.internal;

import camera.api.CameraComponent;

public interface ConfigProvider extends CameraComponent {
    UseCaseConfigFactory getConfig();
}
