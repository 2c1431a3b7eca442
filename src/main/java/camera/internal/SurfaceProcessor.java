/*
 * Describes a surface: its size, format and rotation, its input and output ImageFrame configs,
 * close and release calls, and a frame listener run on a given executor.
 */
package camera.internal;

import android.view.Surface;

import java.util.concurrent.Executor;

import camera.api.ImageFrame;

public interface SurfaceProcessor {
    void close();

    int getFormat();

    int getHeight();

    Surface getSurface();

    ImageFrame getInputConfig();

    ImageFrame getOutputConfig();

    int getRotation();

    int getWidth();

    void release();

    void setFrameListener(SurfaceRequestCallback surfaceRequestCallback, Executor executor);
}
