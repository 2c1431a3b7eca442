/*
 * Static helpers for font resources, biometric error text, main-thread checks and small byte and
 * hash operations. readFontFamily turns a font-family XML resource into either a provider-backed
 * entry, when authority, package and query are all set, or a file-backed entry built from its font
 * children; it uses skipSubtree to step over unwanted content and loadCertificates to turn
 * certificate array resources into Base64-decoded byte arrays. checkMainThread builds on
 * isMainThread; the rest stand alone.
 */
package app.concurrent;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.util.Xml;

import androidx.appcompat.widget.r_2;
import androidx.biometric.BiometricPrompt;
import androidx.biometric.R;

import app.logging.ViewFinder;

import fontres.FileFontFamilyEntry;
import fontres.FontFamilyEntry;
import fontres.FontItemSpec;
import fontres.ProviderFontFamilyEntry;
import fontres.TypedArrayCompat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import parsing.FontRequestException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import res.FontStyleable;

public abstract class ResourceUtils {
    public static volatile CommentDialogListener instance;

    /**
     * Throws a FontRequestException carrying message when condition is false; a true condition
     * returns silently.
     */
    public static void checkOrThrow(String message, boolean condition) throws FontRequestException {
        if (!condition) {
            throw FontRequestException.create(message, null);
        }
    }

    /**
     * Hands the main-thread test result and its message to ViewFinder.check.
     */
    public static void checkMainThread() {
        ViewFinder.check("Not in application's main thread", isMainThread());
    }

    public static String biometricErrorMessage(Context context, int errorCode) {
        // A null context yields an empty string instead of a resource lookup.
        if (context == null) {
            return "";
        }
        // Codes not matched below keep this generic message after being logged.
        int stringId = R.string.default_error_msg;
        switch (errorCode) {
            // Temporary and permanent lockout share one message.
            case BiometricPrompt.ERROR_LOCKOUT_PERMANENT:
            case BiometricPrompt.ERROR_LOCKOUT:
                stringId = R.string.fingerprint_error_lockout;
                break;
            case BiometricPrompt.ERROR_USER_CANCELED:
                stringId = R.string.fingerprint_error_user_canceled;
                break;
            case BiometricPrompt.ERROR_NO_BIOMETRICS:
                stringId = R.string.fingerprint_error_no_fingerprints;
                break;
            case BiometricPrompt.ERROR_HW_UNAVAILABLE:
                stringId = R.string.fingerprint_error_hw_not_available;
                break;
            case BiometricPrompt.ERROR_HW_NOT_PRESENT:
                stringId = R.string.fingerprint_error_hw_not_present;
                break;
            default:
                Log.e("BiometricUtils", "Unknown error code: " + errorCode);
                break;
        }
        return context.getString(stringId);
    }

    /**
     * Compares the main looper's thread with the caller's thread by identity.
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * Reads the first element of the resource, which must be font-family or require throws
     * XmlPullParserException; returns null when a file-based family has no font children.
     */
    public static FontFamilyEntry readFontFamily(XmlResourceParser parser, Resources resources) throws IOException, XmlPullParserException {
        int type;
        // Skips prolog events until the first start tag; reaching the document end first means the
        // resource has no element at all.
        do {
            type = parser.next();
        } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);
        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }
        parser.require(XmlPullParser.START_TAG, null, "font-family");
        if (parser.getName().equals("font-family")) {
            TypedArray array =
                    resources.obtainAttributes(
                            Xml.asAttributeSet(parser), FontStyleable.FontFamily);
            final String authority =
                    array.getString(FontStyleable.FontFamily_fontProviderAuthority);
            final String providerPackage =
                    array.getString(FontStyleable.FontFamily_fontProviderPackage);
            final String query = array.getString(FontStyleable.FontFamily_fontProviderQuery);
            // Defaults when attributes are absent: certificates id 0 (none), fetch strategy 1,
            // fetch timeout 500 ms.
            final int certsId = array.getResourceId(FontStyleable.FontFamily_fontProviderCerts, 0);
            final int strategy =
                    array.getInteger(FontStyleable.FontFamily_fontProviderFetchStrategy, 1);
            final int timeoutMs =
                    array.getInteger(FontStyleable.FontFamily_fontProviderFetchTimeout, 500);
            final String systemFontFamilyName =
                    array.getString(FontStyleable.FontFamily_fontProviderSystemFontFamily);
            // The attribute array is recycled before parsing continues, so every value needed
            // later is copied into locals first.
            array.recycle();
            // All three provider attributes must be present for a downloadable font; if any is
            // missing the element is read as a list of font files instead.
            if (authority != null && providerPackage != null && query != null) {
                // Drains the family's child content so the parser ends on the family's end tag
                // before the entry is built.
                while (parser.next() != XmlPullParser.END_TAG) {
                    skipSubtree(parser);
                }
                final List<List<byte[]>> certs = loadCertificates(certsId, resources);
                return new ProviderFontFamilyEntry(
                        new r_2(
                                authority, providerPackage, query, certs),
                        strategy, timeoutMs, systemFontFamilyName);
            }
            List<FontItemSpec> fonts = new ArrayList();
            while (parser.next() != XmlPullParser.END_TAG) {
                // Text and other non-start events between children are passed over.
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                if (parser.getName().equals("font")) {
                    TypedArray fontAttrs =
                            resources.obtainAttributes(Xml.asAttributeSet(parser),
                                    FontStyleable.FontFamilyFont);
                    // Each font attribute prefers the app namespace version and falls back to the
                    // android namespace one when it is absent.
                    int weightAttr = fontAttrs.hasValue(FontStyleable.FontFamilyFont_fontWeight)
                            ? FontStyleable.FontFamilyFont_fontWeight
                            : FontStyleable.FontFamilyFont_android_fontWeight;
                    // Weight defaults to 400 when neither attribute is set.
                    final int weight = fontAttrs.getInt(weightAttr, 400);
                    int styleAttr = fontAttrs.hasValue(FontStyleable.FontFamilyFont_fontStyle)
                            ? FontStyleable.FontFamilyFont_fontStyle
                            : FontStyleable.FontFamilyFont_android_fontStyle;
                    // Only a style value of exactly 1 counts as italic; 0 or any other value is
                    // upright.
                    final boolean isItalic =
                            1 == fontAttrs.getInt(styleAttr, 0);
                    int ttcIndexAttr = fontAttrs.hasValue(FontStyleable.FontFamilyFont_ttcIndex)
                            ? FontStyleable.FontFamilyFont_ttcIndex
                            : FontStyleable.FontFamilyFont_android_ttcIndex;
                    int variationSettingsAttr =
                            fontAttrs.hasValue(FontStyleable.FontFamilyFont_fontVariationSettings)
                                    ? FontStyleable.FontFamilyFont_fontVariationSettings
                                    : FontStyleable.FontFamilyFont_android_fontVariationSettings;
                    final String variationSettings = fontAttrs.getString(variationSettingsAttr);
                    final int ttcIndex = fontAttrs.getInt(ttcIndexAttr, 0);
                    int resourceAttr = fontAttrs.hasValue(FontStyleable.FontFamilyFont_font)
                            ? FontStyleable.FontFamilyFont_font
                            : FontStyleable.FontFamilyFont_android_font;
                    // The same attribute supplies both the resource id and its string form, so the
                    // spec carries a file name alongside the id.
                    final int resourceId = fontAttrs.getResourceId(resourceAttr, 0);
                    final String filename = fontAttrs.getString(resourceAttr);
                    fontAttrs.recycle();
                    // Consumes anything nested inside the font element up to its end tag.
                    while (parser.next() != XmlPullParser.END_TAG) {
                        skipSubtree(parser);
                    }
                    fonts.add(new FontItemSpec(
                            weight, ttcIndex, resourceId, filename, variationSettings, isItalic));
                } else {
                    // Unknown child elements are skipped whole, including their nested tags.
                    skipSubtree(parser);
                }
            }
            // A family with no font children yields null rather than an empty entry.
            if (!fonts.isEmpty()) {
                return new FileFontFamilyEntry(fonts.toArray(new FontItemSpec[0]));
            }
            return null;
        } else {
            skipSubtree(parser);
            return null;
        }
    }

    /**
     * Returns one inner list per certificate set; a zero id or an empty array gives an empty list.
     */
    public static List loadCertificates(int certificatesId, Resources resources) {
        if (certificatesId == 0) {
            return Collections.emptyList();
        }
        TypedArray array = resources.obtainTypedArray(certificatesId);
        try {
            if (array.length() == 0) {
                return Collections.emptyList();
            }
            List<List<byte[]>> result = new ArrayList();
            // Type 1 is a reference: the array holds references to several certificate arrays.
            if (TypedArrayCompat.getType(array, 0)
                    == 1) {
                // Entries whose resource id is 0 are skipped, so the result can hold fewer sets
                // than the array has entries.
                for (int i = 0; i < array.length(); i++) {
                    int certId = array.getResourceId(i, 0);
                    if (certId != 0) {
                        String[] certs = resources.getStringArray(certId);
                        List<byte[]> byteArraySet = new ArrayList();
                        for (String cert : certs) {
                            byteArraySet.add(Base64.decode(cert, Base64.DEFAULT));
                        }
                        result.add(byteArraySet);
                    }
                }
            } else {
                // Otherwise the resource itself is a single set of Base64 strings and becomes one
                // inner list.
                String[] certs = resources.getStringArray(certificatesId);
                List<byte[]> byteArraySet = new ArrayList();
                for (String cert : certs) {
                    byteArraySet.add(Base64.decode(cert, Base64.DEFAULT));
                }
                result.add(byteArraySet);
            }
            return result;
        } finally {
            array.recycle();
        }
    }

    /**
     * Expects the parser to sit on a start tag and consumes events up to its matching end tag;
     * e.g. for <a><b/></a> starting at a, depth goes 1, then 2 at b, 1 at /b, 0 at /a.
     */
    public static void skipSubtree(XmlResourceParser parser)
            throws XmlPullParserException, IOException {
        int depth = 1;
        while (depth > 0) {
            int type = parser.next();
            if (type == XmlPullParser.START_TAG) {
                depth++;
            } else if (type == XmlPullParser.END_TAG) {
                --depth;
            }
        }
    }

    // Murmur3 mixing step for a single 32-bit block.
    public static int mixHash(int hash) {
        // Both multiplications overflow silently and wrap modulo 2^32 as part of the mix.
        int k = hash * -862048943;
        k = Integer.rotateLeft(k, 15);
        return k * 461845907;
    }

    // UTF-8 continuation bytes are 0x80..0xBF, i.e. -128..-65 as signed bytes.
    public static boolean isNotContinuationByte(byte b) {
        // True for -64..127, that is ASCII and lead bytes; e.g. byte 0xC3 is -61 and passes, while
        // 0xA9 is -87 and fails.
        return b > -65;
    }
}
