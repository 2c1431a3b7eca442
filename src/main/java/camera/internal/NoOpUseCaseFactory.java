/*
 * Implements UseCaseFactory by returning null for every use-case type and int argument.
 */
package camera.internal;

public final class NoOpUseCaseFactory implements UseCaseFactory {
    @Override
    public final CaptureConfig createUseCase(UseCaseType useCaseType, int i) {
        return null;
    }
}
