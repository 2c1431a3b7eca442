/*
 * Names four font identifiers, 0x7f090000 through 0x7f090003, as public static int fields.
 */
package app.res;

public abstract class FontRes {
	public static int daiso = 0x7f090000;
	public static int pretendardbold = 0x7f090001;
	public static int pretendardmedium = 0x7f090002;
	public static int pretendardregular = 0x7f090003;
}
