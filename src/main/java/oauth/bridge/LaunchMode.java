/*
 * Enum of two launch modes, NAVER_APP and CUSTOM_TABS.
 */
package oauth.bridge;

public enum LaunchMode {
    NAVER_APP,
    CUSTOM_TABS
}
