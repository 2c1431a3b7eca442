/*
 * Holds six named int identifiers for colors as public static fields, all sharing the 0x7f06 high
 * half.
 */
package app.res;

public abstract class ColorRes {
	public static int black = 0x7f060022;
	public static int daiso_red = 0x7f060040;
	public static int default_navigation_bar_color = 0x7f060041;
	public static int navigation_bar_color = 0x7f0602e9;
	public static int splash = 0x7f0602fd;
	public static int white = 0x7f060306;
}
