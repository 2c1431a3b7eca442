package com.google.mlkit.vision.common;

import android.media.Image;

/**
 * Stand-in for ML Kit's InputImage (ML Kit's barcode model is native code that does not run here):
 * a camera image and its rotation, as BarcodeScanner reads them.
 */
public final class InputImage {
    public final Image mediaImage;
    public final int rotationDegrees;

    private InputImage(Image mediaImage, int rotationDegrees) {
        this.mediaImage = mediaImage;
        this.rotationDegrees = rotationDegrees;
    }

    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        // Any rotation is taken here, while ML Kit throws IllegalArgumentException unless it is 0,
        // 90, 180 or 270.
        return new InputImage(image, rotationDegrees);
    }
}
