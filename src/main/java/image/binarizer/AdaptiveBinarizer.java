/*
 * Turns the grey levels of a LuminanceSource into black and white pixels, either one row at a time
 * or as a whole BitMatrix. Both paths can build a 32-bucket luminance histogram and pick one
 * threshold with estimateThreshold, which finds two weighted peaks and the best valley between
 * them. For images at least 40 pixels each way, getBlackMatrix instead thresholds locally.
 * calculateBlackPoints estimates one black point per 8x8 block, and calculateThresholdForBlock
 * averages 5x5 neighbourhoods of those points before thresholdBlock marks the pixels. The full
 * matrix is computed once and cached, and the row buffer and histogram are instance fields reused
 * across calls.
 */
package image.binarizer;

import barcodecore.LuminanceSource;
import barcodecore.NotFoundException;

import shared.ThresholdBinarizer;

public final class AdaptiveBinarizer extends ThresholdBinarizer {
    /**
     * Row buffer shared by getBlackRow and the small-image path. It starts as EMPTY and is
     * replaced only by a larger array when a wider row is needed; it never shrinks.
     */
    public byte[] luminances = EMPTY;
    /**
     * One counter per band of 8 luminance levels, so 0–7 go to bucket 0 and 248–255 to bucket 31.
     * It is cleared before each use.
     */
    public final int[] buckets = new int[32];
    /**
     * Cached result of getBlackMatrix; once set, the same object is returned on every later call.
     */
    public BitMatrix matrix;
    public static final byte[] EMPTY = new byte[0];

    public AdaptiveBinarizer(LuminanceSource luminanceSource) {
        super(12, luminanceSource);
    }

    @Override
    public final BitArray getBlackRow(int row, BitArray matrix) {
        LuminanceSource source = (LuminanceSource) value;
        int width = source.a;
        BitArray res;
        if (matrix != null && matrix.Y >= width) {
            // Reuse the given row after clearing its bits.
            int length = matrix.X.length;
            for (int i = 0; i < length; i++) {
                matrix.X[i] = 0;
            }
            res = matrix;
        } else {
            res = new BitArray(width);
        }
        // Grows the shared buffer when this row is wider than any seen before.
        if (luminances.length < width) {
            luminances = new byte[width];
        }
        int[] localBuckets = buckets;
        for (int x = 0; x < 32; x++) {
            localBuckets[x] = 0;
        }
        byte[] localLuminances = source.b(row, luminances);
        for (int x = 0; x < width; x++) {
            // Shifting by 3 maps each 0–255 luminance to one of the 32 buckets; for example, 200
            // >> 3 = 25.
            localBuckets[(localLuminances[x] & 0xff) >> 3]++;
        }
        // One threshold serves the whole row and comes from this row's own histogram;
        // estimateThreshold throws when the row lacks two peaks far enough apart.
        int blackPoint = estimateThreshold(localBuckets);

        if (width < 3) {
            // Special case for very small images
            for (int x = 0; x < width; x++) {
                if ((localLuminances[x] & 0xff) < blackPoint) {
                    res.f(x);
                }
            }
        } else {
            int left = localLuminances[0] & 0xff;
            int center = localLuminances[1] & 0xff;
            // In this branch the first and last pixels are never marked, because the filter needs
            // a neighbour on each side.
            for (int x = 1; x < width - 1; x++) {
                int right = localLuminances[x + 1] & 0xff;
                // A simple -1 4 -1 box filter with a weight of 2.
                int luminance = ((center << 2) - left - right) / 2;
                // Example: left 120, center 80, right 120 gives (320 - 240) / 2 = 40, so a pixel
                // darker than its neighbours drops further below blackPoint. A flat run of 100s
                // stays at (400 - 200) / 2 = 100.
                if (luminance < blackPoint) {
                    res.f(x);
                }
                left = center;
                center = right;
            }
        }
        return res;
    }

    @Override
    public final BitMatrix getBlackMatrix() {
        if (matrix != null) {
            return matrix;
        }
        LuminanceSource source = (LuminanceSource) value;
        int width = source.a;
        int height = source.b;
        // Forty pixels give at least five 8-pixel blocks each way, which the 5x5 block average in
        // calculateThresholdForBlock needs. Smaller images use the global histogram instead.
        if (width >= 40 && height >= 40) {
            byte[] localLuminances = source.a();
            // The image is split into blocks of 8x8 pixels.
            int subWidth = width >> 3;
            // A partial last block counts as a whole one: width 100 gives 100 >> 3 = 12, plus one
            // for the 4 leftover pixels, so 13 blocks.
            if ((width & 7) != 0) {
                subWidth++;
            }
            int subHeight = height >> 3;
            if ((height & 7) != 0) {
                subHeight++;
            }
            int[][] blackPoints = calculateBlackPoints(localLuminances, subWidth, subHeight, width, height);

            BitMatrix newMatrix = new BitMatrix(width, height);
            calculateThresholdForBlock(localLuminances, subWidth, subHeight, width, height, blackPoints, newMatrix);
            matrix = newMatrix;
        } else {
            // If the image is too small, fall back to the global histogram approach.
            BitMatrix newMatrix = new BitMatrix(width, height);
            if (luminances.length < width) {
                luminances = new byte[width];
            }
            int[] localBuckets = buckets;
            for (int x = 0; x < 32; x++) {
                localBuckets[x] = 0;
            }
            // Sample four rows from the middle part of the image.
            for (int y = 1; y < 5; y++) {
                // Samples the rows at 1/5 to 4/5 of the height, for example rows 20, 40, 60 and 80
                // for height 100.
                byte[] localLuminances = source.b(height * y / 5, luminances);
                // Only the middle three fifths of each sampled row is counted; for width 100, x
                // runs from 20 to 79.
                int right = (width << 2) / 5;
                for (int x = width / 5; x < right; x++) {
                    localBuckets[(localLuminances[x] & 0xff) >> 3]++;
                }
            }
            // If the sampled pixels lack two peaks far enough apart, this throws and no matrix is
            // cached.
            int blackPoint = estimateThreshold(localBuckets);
            byte[] localLuminances = source.a();
            for (int y = 0; y < height; y++) {
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    if ((localLuminances[offset + x] & 0xff) < blackPoint) {
                        newMatrix.f(x, y);
                    }
                }
            }
            matrix = newMatrix;
        }
        return matrix;
    }

    @Override
    public final AdaptiveBinarizer createBinarizer(LuminanceSource source) {
        // Returns a fresh instance for the new source, so the cached matrix and buffers are not
        // shared with it.
        return new AdaptiveBinarizer(source);
    }

    private static int[][] calculateBlackPoints(byte[] luminances,
                                                int subWidth,
                                                int subHeight,
                                                int width,
                                                int height) {
        // Block offsets are clamped so that the last block on a ragged edge overlaps its neighbour
        // instead of reading past the image. With width 100, the 13th block starts at 92, not 96.
        int maxYOffset = height - 8;
        int maxXOffset = width - 8;
        int[][] blackPoints = new int[subHeight][subWidth];
        for (int y = 0; y < subHeight; y++) {
            int yoffset = y << 3;
            if (yoffset > maxYOffset) {
                yoffset = maxYOffset;
            }
            for (int x = 0; x < subWidth; x++) {
                int xoffset = x << 3;
                if (xoffset > maxXOffset) {
                    xoffset = maxXOffset;
                }
                int sum = 0;
                int min = 255;
                int max = 0;
                // offset walks the block one row at a time, stepping by the full image width.
                for (int yy = 0, offset = yoffset * width + xoffset; yy < 8; yy++, offset += width) {
                    for (int xx = 0; xx < 8; xx++) {
                        int pixel = luminances[offset + xx] & 0xff;
                        sum += pixel;
                        if (pixel < min) {
                            min = pixel;
                        }
                        if (pixel > max) {
                            max = pixel;
                        }
                    }
                    // With enough contrast only the sum of the remaining rows is needed.
                    if (max - min > 24) {
                        // Pushing yy to 8 here also ends the outer row loop, so min and max are
                        // not updated any further.
                        for (yy++, offset += width; yy < 8; yy++, offset += width) {
                            for (int xx = 0; xx < 8; xx++) {
                                sum += luminances[offset + xx] & 0xff;
                            }
                        }
                    }
                }
                // sum >> 6 divides by the 64 pixels in a block.
                int average = sum >> 6;
                if (max - min <= 24) {
                    // Low-contrast block: use half the minimum, or the neighbours' estimate if that is higher.
                    average = min / 2;
                    if (y > 0 && x > 0) {
                        // The left block counts twice. For example, above 40, left 60 and
                        // above-left 40 give (40 + 120 + 40) / 4 = 50, which replaces min / 2
                        // whenever min is below 50.
                        int averageNeighborBlackPoint =
                                (blackPoints[y - 1][x] + 2 * blackPoints[y][x - 1] + blackPoints[y - 1][x - 1]) / 4;
                        if (min < averageNeighborBlackPoint) {
                            average = averageNeighborBlackPoint;
                        }
                    }
                }
                blackPoints[y][x] = average;
            }
        }
        return blackPoints;
    }

    private static void calculateThresholdForBlock(byte[] luminances,
                                                   int subWidth,
                                                   int subHeight,
                                                   int width,
                                                   int height,
                                                   int[][] blackPoints,
                                                   BitMatrix matrix) {
        int maxYOffset = height - 8;
        int maxXOffset = width - 8;
        for (int y = 0; y < subHeight; y++) {
            int yoffset = y << 3;
            if (yoffset > maxYOffset) {
                yoffset = maxYOffset;
            }
            // cap keeps the centre block between 2 and subHeight - 3, so the 5x5 window stays
            // inside the grid. With subHeight 13, rows 0–2 use centre 2 and rows 10–12 use centre
            // 10.
            int top = cap(y, subHeight - 3);
            for (int x = 0; x < subWidth; x++) {
                int xoffset = x << 3;
                if (xoffset > maxXOffset) {
                    xoffset = maxXOffset;
                }
                int left = cap(x, subWidth - 3);
                int sum = 0;
                for (int z = -2; z <= 2; z++) {
                    int[] blackRow = blackPoints[top + z];
                    sum += blackRow[left - 2] + blackRow[left - 1] + blackRow[left] + blackRow[left + 1] + blackRow[left + 2];
                }
                // Integer mean of the 25 neighbouring black points, used as the threshold for this
                // whole block.
                int average = sum / 25;
                thresholdBlock(luminances, xoffset, yoffset, average, width, matrix);
            }
        }
    }

    private static int cap(int value, int max) {
        return value < 2 ? 2 : Math.min(value, max);
    }

    private static void thresholdBlock(byte[] luminances,
                                       int xoffset,
                                       int yoffset,
                                       int threshold,
                                       int stride,
                                       BitMatrix matrix) {
        for (int y = 0, offset = yoffset * stride + xoffset; y < 8; y++, offset += stride) {
            for (int x = 0; x < 8; x++) {
                // Comparison needs to be <= so that black == 0 pixels are black even if the threshold is 0.
                if ((luminances[offset + x] & 0xff) <= threshold) {
                    matrix.f(xoffset + x, yoffset + y);
                }
            }
        }
    }

    public static int estimateThreshold(int[] buckets) {
        try {
            int maxBucketCount = 0;
            int firstPeak = 0;
            int firstPeakSize = 0;
            // The first peak is the tallest bucket. On a tie the lowest index wins, because only a
            // strictly larger count replaces it.
            for (int x = 0, len = buckets.length; x < len; x++) {
                if (buckets[x] > firstPeakSize) {
                    firstPeak = x;
                    firstPeakSize = buckets[x];
                }
                if (buckets[x] > maxBucketCount) {
                    maxBucketCount = buckets[x];
                }
            }

            int secondPeak = 0;
            int secondPeakScore = 0;
            for (int x = 0, len = buckets.length; x < len; x++) {
                int distanceToBiggest = x - firstPeak;
                // The score favours buckets far from the first peak. A bucket of 50 four steps
                // away scores 50 * 16 = 800 and beats a bucket of 100 two steps away, which scores
                // 400.
                int score = buckets[x] * distanceToBiggest * distanceToBiggest;
                if (score > secondPeakScore) {
                    secondPeak = x;
                    secondPeakScore = score;
                }
            }

            if (firstPeak > secondPeak) {
                int temp = firstPeak;
                firstPeak = secondPeak;
                secondPeak = temp;
            }

            // Peaks two or fewer buckets apart (32 / 16 = 2) leave no usable valley, so the search
            // ends with an exception. This includes an all-zero histogram, where both peaks sit at
            // index 0.
            if (secondPeak - firstPeak <= buckets.length / 16) {
                throw NotFoundException.Z;
            }

            int bestValley = secondPeak - 1;
            int bestValleyScore = -1;
            for (int x = secondPeak - 1; x > firstPeak; x--) {
                int fromFirst = x - firstPeak;
                // The score grows with the square of the distance from the dark peak, with the
                // distance from the light peak, and with how far the bucket falls below the
                // tallest count.
                int score = fromFirst * fromFirst * (secondPeak - x) * (maxBucketCount - buckets[x]);
                if (score > bestValleyScore) {
                    bestValley = x;
                    bestValleyScore = score;
                }
            }

            // Converts the bucket index back to a luminance; for example, valley 12 gives 96.
            return bestValley << 3;
        } catch (Throwable thrown) {
            // The not-found exception reaches callers as itself, not wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
