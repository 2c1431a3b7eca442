/*
 * Names five raw entry identifiers as public static int fields in the 0x7f11 range.
 */
package app.res;

public abstract class RawRes {
	public static int circle = 0x7f110000;
	public static int heart = 0x7f110002;
	public static int note = 0x7f110003;
	public static int refresh = 0x7f110004;
	public static int snow = 0x7f110005;
}
