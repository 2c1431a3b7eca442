package com.google.mlkit.vision.barcode;

import android.media.Image;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for ML Kit's barcode scanner (its model is native code that does not run here): the
 * frame's luminance plane is decoded by zxing core, in the calling thread; the task holds the one
 * code found, or none.
 */
public final class BarcodeScanner {
    private final MultiFormatReader reader = new MultiFormatReader();

    BarcodeScanner() {
        reader.setHints(Map.of(DecodeHintType.TRY_HARDER, Boolean.TRUE));
    }

    public Task<List<Barcode>> process(InputImage input) {
        // rotationDegrees goes unread, though ML Kit orients the frame by it, and a failure here,
        // such as a null mediaImage, throws from process instead of failing the Task as in ML Kit.
        Image image = input.mediaImage;
        Image.Plane luminance = image.getPlanes()[0];
        ByteBuffer buffer = luminance.getBuffer().duplicate();
        byte[] data = new byte[buffer.remaining()];
        buffer.get(data);
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, luminance.getRowStride(),
                image.getHeight(), 0, 0, image.getWidth(), image.getHeight(), false);
        try {
            String text = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
            return Tasks.forResult(Collections.singletonList(new Barcode(text)));
        } catch (NotFoundException e) {
            return Tasks.forResult(Collections.<Barcode>emptyList());
        } finally {
            reader.reset();
        }
    }
}
