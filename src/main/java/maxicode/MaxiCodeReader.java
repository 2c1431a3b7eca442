/*
 * Decodes one MaxiCode symbol by treating the bounding box of all set pixels in the image's
 * BitMatrix as the symbol. decode samples a 30 by 33 module grid inside that box, with odd rows
 * offset by half a module. It then regroups the sampled bits into 144 six-bit codewords through
 * MaxiCodeBitUtils.BIT_NUMBERS. A shared ReedSolomonDecoder corrects the leading block, whose low
 * four bits select the mode, and then corrects the remaining codewords in two passes. The mode
 * decides how MaxiCodeCharacterMap turns the datawords into text, and any failure leaves decode as
 * the original exception.
 */
package maxicode;

import core.BarcodeFormat;
import core.DecodeHintType;
import core.FormatException;
import core.NotFoundException;
import core.Reader2;
import core.Result;
import core.ResultPoint;

import databinding.ActivitySplashBinding;

import image.binarizer.BitMatrix;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Map;

import reedsolomon.ReedSolomonDecoder;

import app.util.MaxiCodeBitUtils;
import app.util.MaxiCodeCharacterMap;

/**
 * This implementation can detect and decode a MaxiCode in an image.
 */
public final class MaxiCodeReader implements Reader2 {

	/**
	 * This shared empty array is attached to every result because no location points are reported.
	 */
	public static final ResultPoint[] NO_POINTS = new ResultPoint[0];
	/**
	 * One decoder serves every correction pass of every decode call on this reader.
	 */
	public final ReedSolomonDecoder rsDecoder = new ReedSolomonDecoder(27);

	/**
	 * Locates and decodes a MaxiCode in an image.
	 * 
	 * @return the decoded result
	 * @throws NotFoundException
	 *             if a MaxiCode cannot be found
	 * @throws FormatException
	 *             if a MaxiCode cannot be decoded
	 */
	@Override
	public Result decode(ActivitySplashBinding image) {
		// Delegates to the two-argument form with null hints.
		return decode(image, null);
	}

	/**
	 * Locates and decodes a MaxiCode in an image.
	 * 
	 * @return the decoded result
	 * @throws NotFoundException
	 *             if a MaxiCode cannot be found
	 * @throws FormatException
	 *             if a MaxiCode cannot be decoded
	 */
	@Override
	public Result decode(ActivitySplashBinding image, Map hints) {
		// Any throwable raised in this block, checked or not, leaves through the catch below
		// unchanged.
		try {
			BitMatrix matrix = image.getBitMatrix();

			// bounding box of all set bits
			int minX = matrix.width;
			// Minimums start past the largest index and maximums at -1, so an image with no set
			// bit ends with max below min.
			int maxX = -1;
			int matrixHeight = matrix.height;
			int maxY = -1;
			int minY = matrixHeight;
			for (int row = 0; row < matrixHeight; row++) {
				for (int word = 0; word < matrix.rowSize; word++) {
					int theBits = matrix.bits[matrix.rowSize * row + word];
					if (theBits != 0) {
						if (row < minY) {
							minY = row;
						}
						if (row > maxY) {
							maxY = row;
						}
						// Each int word holds 32 pixels, so word w starts at x = w * 32. For
						// example, word 2 covers x from 64 to 95.
						int wordX = word << 5;
						// The lowest-bit scan is skipped when the word starts at or right of the
						// current minimum, since it cannot lower that minimum.
						if (wordX < minX) {
							int bit;
							// Shifting left by 31 - bit keeps only bits 0 through bit, so the loop
							// stops at the lowest set bit; for 0b1000 it stops at bit 3. The loop
							// always ends because theBits is nonzero.
							for (bit = 0; theBits << 31 - bit == 0; bit++) {
							}
							int bitX = bit + wordX;
							if (bitX < minX) {
								minX = bitX;
							}
						}
						// The highest-bit scan is skipped only when the word's last pixel, wordX +
						// 31, cannot exceed the current maximum.
						if (wordX + 31 > maxX) {
							int bit;
							// An unsigned shift right by bit stays nonzero from the highest set
							// bit downward, so for 0b1000 the loop stops at 3.
							for (bit = 31; theBits >>> bit == 0; bit--) {
							}
							int bitX = wordX + bit;
							if (bitX > maxX) {
								maxX = bitX;
							}
						}
					}
				}
			}

			int[] enclosingRectangle;
			if (maxX >= minX && maxY >= minY) {
				// The box is stored as left, top, width and height, with inclusive bounds. For
				// example, x from 5 to 94 gives width 90.
				enclosingRectangle = new int[] { minX, minY, maxX - minX + 1, maxY - minY + 1 };
			} else {
				enclosingRectangle = null;
			}

			if (enclosingRectangle == null) {
				throw NotFoundException.INSTANCE;
			}

			int left = enclosingRectangle[0];
			int top = enclosingRectangle[1];
			int width = enclosingRectangle[2];
			int height = enclosingRectangle[3];

			// 30 x 33 sampled grid, one int word per row
			int rowSize = (30 + 31) / 32;
			int[] bits = new int[rowSize * 33];
			for (int y = 0; y < 33; y++) {
				// Each row is sampled at the middle of its 1/33 slice of the box height. With
				// height 99, row 0 reads top + 1 and row 1 reads top + 4.
				int yOffset = top + (y * height + height / 2) / 33;
				for (int x = 0; x < 30; x++) {
					// Each column is sampled at the middle of its 1/30 slice, and odd rows add
					// half the box width before dividing. With width 90, x = 0 reads left + 1 on
					// even rows and left + 3 on odd rows.
					int xOffset = left + (x * width + width / 2 + (y & 0x01) * width / 2) / 30;
					if (matrix.get(xOffset, yOffset)) {
						// x is below 30, so x / 32 is always 0, and bit x of the row's single word
						// is set.
						int offset = y * rowSize + x / 32;
						bits[offset] |= 1 << (x & 0x1f);
					}
				}
			}

			byte[] codewords = new byte[144];
			for (int y = 0; y < 33; y++) {
				// BIT_NUMBERS gives each grid cell its bit index in the codeword stream. Cells
				// with a negative entry are ignored.
				int[] bitnrRow = MaxiCodeBitUtils.BIT_NUMBERS[y];
				for (int x = 0; x < 30; x++) {
					int bit = bitnrRow[x];
					if (bit >= 0 && ((bits[y * rowSize + x / 32] >>> (x & 0x1f)) & 1) != 0) {
						// Bits fill each six-bit codeword from its high end. For example, bit 13
						// sets 1 << 4 in codeword 2.
						codewords[bit / 6] |= (byte) (1 << (5 - (bit % 6)));
					}
				}
			}

			// The leading block is corrected first because the mode is read from codeword 0 only
			// afterwards.
			rsDecoder.correctErrors(codewords, 0, 10, 10, 0);
			// The mode is the low four bits; for example, a first codeword of 0x24 gives mode 4.
			int mode = codewords[0] & 0x0F;
			int dataLength;
			// Modes 2, 3 and 4 share the layout with 94 datawords, and mode 5 uses 78. Any other
			// mode is rejected with FormatException.
			if (mode != 2 && mode != 3 && mode != 4) {
				if (mode != 5) {
					throw FormatException.getFormatInstance();
				}
				// even and odd codewords are corrected separately
				rsDecoder.correctErrors(codewords, 20, 68, 56, 1);
				rsDecoder.correctErrors(codewords, 20, 68, 56, 2);
				dataLength = 78;
			} else {
				rsDecoder.correctErrors(codewords, 20, 84, 40, 1);
				rsDecoder.correctErrors(codewords, 20, 84, 40, 2);
				dataLength = 94;
			}

			byte[] datawords = new byte[dataLength];
			// Datawords are codewords 0 to 9 followed by those from index 20 onward, so codewords
			// 10 to 19 are left out. For mode 4 that gives 10 + 84 = 94 bytes.
			System.arraycopy(codewords, 0, datawords, 0, 10);
			System.arraycopy(codewords, 20, datawords, 10, dataLength - 10);

			StringBuilder message = new StringBuilder(144);
			if (mode != 2 && mode != 3) {
				if (mode == 4) {
					// Modes 4 and 5 decode everything after the mode codeword: 1 + 93 = 94 and 1 +
					// 77 = 78 both reach the end of datawords.
					message.append(MaxiCodeCharacterMap.getMessage(datawords, 1, 93));
				} else if (mode == 5) {
					message.append(MaxiCodeCharacterMap.getMessage(datawords, 1, 77));
				}
			} else {
				// postcode, country code and service class precede the message
				String postcode;
				if (mode == 2) {
					int postcodeValue = MaxiCodeCharacterMap.getInt(datawords,
							new byte[] { 33, 34, 35, 36, 25, 26, 27, 28, 29, 30, 19, 20, 21, 22, 23, 24, 13, 14, 15,
									16, 17, 18, 7, 8, 9, 10, 11, 12, 1, 2 });
					// The postcode length comes from its own bit field and becomes that many zeros
					// in the format pattern. For example, value 1234 with length 5 formats as
					// "01234". A length above 10 makes substring throw.
					postcode = new DecimalFormat("0000000000".substring(0,
							MaxiCodeCharacterMap.getInt(datawords, new byte[] { 39, 40, 41, 42, 31, 32 })))
							.format(postcodeValue);
				} else {
					char[] postcodeChars = new char[6];
					String[] sets = MaxiCodeCharacterMap.CHARACTER_SETS;
					// Mode 3 builds six postcode characters, each picked from the first character
					// set by its own six-bit value.
					postcodeChars[0] = sets[0]
							.charAt(MaxiCodeCharacterMap.getInt(datawords, new byte[] { 39, 40, 41, 42, 31, 32 }));
					postcodeChars[1] = sets[0]
							.charAt(MaxiCodeCharacterMap.getInt(datawords, new byte[] { 33, 34, 35, 36, 25, 26 }));
					postcodeChars[2] = sets[0]
							.charAt(MaxiCodeCharacterMap.getInt(datawords, new byte[] { 27, 28, 29, 30, 19, 20 }));
					postcodeChars[3] = sets[0]
							.charAt(MaxiCodeCharacterMap.getInt(datawords, new byte[] { 21, 22, 23, 24, 13, 14 }));
					postcodeChars[4] = sets[0]
							.charAt(MaxiCodeCharacterMap.getInt(datawords, new byte[] { 15, 16, 17, 18, 7, 8 }));
					postcodeChars[5] = sets[0]
							.charAt(MaxiCodeCharacterMap.getInt(datawords, new byte[] { 9, 10, 11, 12, 1, 2 }));
					postcode = String.valueOf(postcodeChars);
				}
				// The country and service class are zero-padded to three digits; for example, 7
				// becomes "007".
				NumberFormat threeDigits = new DecimalFormat("000");
				String country = threeDigits.format(MaxiCodeCharacterMap.getInt(datawords,
						new byte[] { 53, 54, 43, 44, 45, 46, 47, 48, 37, 38 }));
				String service = threeDigits.format(MaxiCodeCharacterMap.getInt(datawords,
						new byte[] { 55, 56, 57, 58, 59, 60, 49, 50, 51, 52 }));
				// The message text starts at dataword 10 and covers the 84 datawords up to the end
				// of the array.
				message.append(MaxiCodeCharacterMap.getMessage(datawords, 10, 84));
				// When the message opens with the "[)>" RS "01" GS prefix, the three fields are
				// inserted at offset 9 instead of at the front. Each field ends with a group
				// separator.
				if (message.toString().startsWith("[)>\u001e01\u001d")) {
					message.insert(9, postcode + "\u001d" + country + "\u001d" + service + "\u001d");
				} else {
					message.insert(0, postcode + "\u001d" + country + "\u001d" + service + "\u001d");
				}
			}

			String text = message.toString();
			// The mode number is reported as the error correction level metadata; for example,
			// mode 4 gives "4".
			String ecLevel = String.valueOf(mode);
			// The datawords, not the full codewords, become the result's byte payload.
			Result result = new Result(text, datawords, NO_POINTS, BarcodeFormat.MAXICODE);
			if (ecLevel != null) {
				result.putMetadata(DecodeHintType.ERROR_CORRECTION_LEVEL, ecLevel);
			}

			return result;
		} catch (Throwable thrown) {
			// sneakyThrow never returns; the outer throw only lets the method end without a return
			// value.
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * The reader keeps no per-image state, so a reset has nothing to clear.
	 */
	@Override
	public void reset() {
		// Nothing to do
	}

	/**
	 * Rethrows checked exceptions without declaring them.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at run time, so the original object is thrown as is, whatever
		// its type.
		throw (T) thrown;
	}

}
