/*
 * Pairs a SurfaceSession with its UseCaseConfigFactory and two mutable flags, started and
 * completed, which both start false.
 */
package camera.internal;

public final class PendingRequest {
    public boolean completed = false;
    public final SurfaceSession surface;
    public final UseCaseConfigFactory request;
    public boolean started = false;

    public PendingRequest(SurfaceSession surface, UseCaseConfigFactory request) {
        this.surface = surface;
        this.request = request;
    }
}
