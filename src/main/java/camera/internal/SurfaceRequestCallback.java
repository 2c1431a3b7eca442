/*
 * A callback that receives the SurfaceProcessor for which a surface is requested.
 */
package camera.internal;

public interface SurfaceRequestCallback {
    void onSurfaceRequested(SurfaceProcessor surfaceProcessor);
}
