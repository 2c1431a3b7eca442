/*
 * Holds an optional color resource ID, an optional icon resource ID, a title and a message.
 */
package app.barcode;

public final class DialogOptions {
	public Integer colorRes;
	public Integer iconRes;
	public String title;
	public String message;
}
