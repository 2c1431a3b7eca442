/*
 * Creates a CaptureConfig from a use-case type and an int. DEFAULT always returns null.
 */
package camera.internal;

public interface UseCaseFactory {
    public static final NoOpUseCaseFactory DEFAULT = new NoOpUseCaseFactory();

    CaptureConfig createUseCase(UseCaseType useCaseType, int i);
}
