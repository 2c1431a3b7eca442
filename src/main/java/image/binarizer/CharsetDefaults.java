/*
 * Reads the platform default charset name once, when the class loads, and records whether it is
 * SJIS or EUC_JP, ignoring case.
 */
package image.binarizer;

import java.nio.charset.Charset;

public abstract class CharsetDefaults {
  public static final String DEFAULT_CHARSET_NAME = Charset.defaultCharset().name();
  public static final boolean usesJapaneseCharset = "SJIS".equalsIgnoreCase(DEFAULT_CHARSET_NAME) || "EUC_JP".equalsIgnoreCase(DEFAULT_CHARSET_NAME);
}
