/*
 * Wraps a Custom Tabs builder and a plain Intent the caller fills; build() copies that Intent's
 * extras into the built tab intent.
 */
package tabs;

import android.content.Intent;

import androidx.browser.customtabs.CustomTabsIntent;

/**
 * CustomTabsIntent.Builder with its intent open to the caller: extras put on {@link #intent} go
 * into the built intent.
 */
public final class TabIntentBuilder {
    public final Intent intent = new Intent();
    private final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

    /** Shows the page title in the tab's toolbar. */
    public TabIntentBuilder configure() {
        builder.setShowTitle(true);
        return this;
    }

    public CustomTabsIntent build() {
        CustomTabsIntent built = builder.build();
        // Copied after building, so a caller's extra replaces a builder extra with the same key.
        built.intent.putExtras(intent);
        return built;
    }
}
