/*
 * Single-value enum for the browser mode: CUSTOM_TABS only.
 */
package oauth.bridge;

public enum BrowserMode {
    CUSTOM_TABS
}
