package camera;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraState;
import androidx.camera.core.ExposureState;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.FocusMeteringResult;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.ZoomState;
import androidx.camera.core.impl.CameraConfig;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.utils.ExifData;
import androidx.camera.core.internal.ImmutableZoomState;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;

/**
 * Stand-in for the device's back camera, used where CameraX finds none (as under Robolectric).
 * Every 100 ms while its activity lives it hands the analyzer one frame: the picture file named by
 * the system property "camera.image" (read again each time; no property, no frames), as a
 * YUV_420_888 image holding its luminance plane. The next frame waits until the analyzer closes the
 * last, as with CameraX. Zoom ratios are kept between 1 and 8.
 */
public final class StandInCamera implements Camera, CameraInfo, CameraControl {
    /** The camera last started. */
    public static volatile StandInCamera current;

    private final MutableLiveData<ZoomState> zoom = new MutableLiveData<>(ImmutableZoomState.create(1f, 8f, 1f, 0f));
    private final ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "stand-in camera");
        thread.setDaemon(true);
        return thread;
    });
    private final AtomicBoolean frameOpen = new AtomicBoolean();

    public StandInCamera(LifecycleOwner owner, Executor executor, ImageAnalysis.Analyzer analyzer) {
        current = this;
        ticker.scheduleWithFixedDelay(() -> {
            String path = System.getProperty("camera.image");
            if (path == null || !frameOpen.compareAndSet(false, true)) return;
            try {
                Frame frame = new Frame(ImageIO.read(new File(path)));
                executor.execute(() -> analyzer.analyze(frame));
            } catch (Exception e) {
                frameOpen.set(false);
            }
        }, 0, 100, TimeUnit.MILLISECONDS);
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) ticker.shutdownNow();
        });
    }

    @Override public CameraControl getCameraControl() { return this; }
    @Override public CameraInfo getCameraInfo() { return this; }
    @Override public LiveData<ZoomState> getZoomState() { return zoom; }

    /**
     * Out-of-range ratios are clamped to 1–8 in this stub and the future completes at once, unlike
     * CameraX, whose future fails with IllegalArgumentException for a ratio outside the camera's
     * range.
     */
    @Override
    public ListenableFuture<Void> setZoomRatio(float ratio) {
        zoom.setValue(ImmutableZoomState.create(Math.max(1f, Math.min(8f, ratio)), 8f, 1f, 0f));
        return Futures.immediateFuture(null);
    }

    @Override public CameraConfig getExtendedConfig() { throw new UnsupportedOperationException(); }
    /**
     * The sensor rotation is always 0 in this stub, unlike CameraX, which reports the sensor's
     * orientation.
     */
    @Override public int getSensorRotationDegrees() { return 0; }
    @Override public int getSensorRotationDegrees(int relativeRotation) { return 0; }
    @Override public boolean hasFlashUnit() { return false; }
    /**
     * These calls throw UnsupportedOperationException in this stub, unlike CameraX, which supports
     * them on a real camera.
     */
    @Override public LiveData<Integer> getTorchState() { throw new UnsupportedOperationException(); }
    @Override public ExposureState getExposureState() { throw new UnsupportedOperationException(); }
    @Override public LiveData<CameraState> getCameraState() { throw new UnsupportedOperationException(); }
    @Override public String getImplementationType() { return IMPLEMENTATION_TYPE_FAKE; }
    @Override public CameraSelector getCameraSelector() { return CameraSelector.DEFAULT_BACK_CAMERA; }
    @Override public ListenableFuture<Void> enableTorch(boolean torch) { throw new UnsupportedOperationException(); }
    @Override public ListenableFuture<FocusMeteringResult> startFocusAndMetering(FocusMeteringAction action) { throw new UnsupportedOperationException(); }
    @Override public ListenableFuture<Void> cancelFocusAndMetering() { throw new UnsupportedOperationException(); }
    @Override public ListenableFuture<Void> setLinearZoom(float linearZoom) { throw new UnsupportedOperationException(); }
    @Override public ListenableFuture<Integer> setExposureCompensationIndex(int value) { throw new UnsupportedOperationException(); }

    /** One frame: the picture's luminance (0.299 R + 0.587 G + 0.114 B), one byte a pixel. */
    private final class Frame implements ImageProxy, ImageInfo {
        private final FrameImage image = new FrameImage();
        private final int width;
        private final int height;
        private final Plane luminance;
        private Rect crop;

        Frame(BufferedImage picture) {
            width = picture.getWidth();
            height = picture.getHeight();
            byte[] y = new byte[width * height];
            for (int row = 0; row < height; row++) {
                for (int col = 0; col < width; col++) {
                    int rgb = picture.getRGB(col, row);
                    y[row * width + col] = (byte) ((299 * (rgb >> 16 & 0xff) + 587 * (rgb >> 8 & 0xff) + 114 * (rgb & 0xff)) / 1000);
                }
            }
            luminance = new Plane(ByteBuffer.wrap(y), width);
            crop = new Rect(0, 0, width, height);
        }

        @Override public void close() { frameOpen.set(false); }
        @Override public Rect getCropRect() { return crop; }
        @Override public void setCropRect(Rect rect) { crop = rect; }
        @Override public int getFormat() { return ImageFormat.YUV_420_888; }
        @Override public int getHeight() { return height; }
        @Override public int getWidth() { return width; }
        /**
         * Only the luminance plane is returned, unlike CameraX, whose YUV_420_888 frames have
         * three planes (Y, U and V).
         */
        @Override public PlaneProxy[] getPlanes() { return new PlaneProxy[] {luminance}; }
        @Override public ImageInfo getImageInfo() { return this; }
        @Override public Image getImage() { return image; }
        @Override public TagBundle getTagBundle() { return TagBundle.emptyBundle(); }
        /**
         * The timestamp is always 0 in this stub, unlike CameraX, which gives each frame its
         * capture time.
         */
        @Override public long getTimestamp() { return 0; }
        @Override public int getRotationDegrees() { return 0; }
        @Override public void populateExifData(ExifData.Builder exifBuilder) {}

        /** The same frame as android.media.Image, as an image reader gives it. */
        private final class FrameImage extends Image {
            @Override public int getFormat() { return ImageFormat.YUV_420_888; }
            @Override public int getWidth() { return width; }
            @Override public int getHeight() { return height; }
            @Override public long getTimestamp() { return 0; }
            @Override public int getTransform() { return 0; }
            @Override public int getScalingMode() { return 0; }
            @Override public Image.Plane[] getPlanes() { return new Image.Plane[] {luminance}; }
            @Override public void close() {}
        }
    }

    private static final class Plane extends Image.Plane implements ImageProxy.PlaneProxy {
        private final ByteBuffer buffer;
        private final int rowStride;

        Plane(ByteBuffer buffer, int rowStride) {
            this.buffer = buffer;
            this.rowStride = rowStride;
        }

        @Override public int getRowStride() { return rowStride; }
        @Override public int getPixelStride() { return 1; }
        @Override public ByteBuffer getBuffer() { return buffer; }
    }
}
