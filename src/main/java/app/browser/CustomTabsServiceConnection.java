/*
 * Opens a URI in a Custom Tab once the Custom Tabs service binds. When the connection reports the
 * service as connected, launchCustomTab builds a Custom Tabs intent with URL-bar hiding turned on.
 * It points the intent at the stored URI and package and starts it through the context passed to
 * the constructor. Disconnection is only logged through the shared DebugLogger.
 */
package app.browser;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;

import androidx.browser.customtabs.CustomTabsIntent;

import kotlin.jvm.internal.Intrinsics;

import customtabs.ServiceStub;
import android.support.customtabs.ICustomTabsService;

import kotlin.Lazy;

import tabs.TabIntentBuilder;

public final class CustomTabsServiceConnection implements ServiceConnection {
    public final Context appContext;
    /**
     * The caller must set this before the service connects, because launchCustomTab throws
     * IllegalStateException while it is null; the constructor does not set it.
     */
    public Context context;
    public final String packageName;
    public final Uri uri;

    public CustomTabsServiceConnection(Uri uri, String str, Context context) {
        this.uri = uri;
        this.packageName = str;
        this.appContext = context;
    }

    public final void launchCustomTab(ComponentName componentName, IBinder iBinder) {
        if (this.context != null) {
            int stubValue = ServiceStub.value;
            if (iBinder != null) {
                IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("android.support.customtabs.ICustomTabsService");
                if (iInterfaceQueryLocalInterface != null && (iInterfaceQueryLocalInterface instanceof ICustomTabsService)) {
                    ICustomTabsService tabsService = (ICustomTabsService) iInterfaceQueryLocalInterface;
                }
            }
            Intrinsics.checkNotNullParameter(componentName, "name");
            TabIntentBuilder builder = new TabIntentBuilder();
            builder.intent.putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", true);
            builder.configure();
            CustomTabsIntent tabLaunch = builder.build();
            ((Intent) tabLaunch.intent).setData(this.uri);
            ((Intent) tabLaunch.intent).setPackage(this.packageName);
            Intent intent = (Intent) tabLaunch.intent;
            Context context = this.appContext;
            context.startActivity(intent);
            return;
        }
        throw new IllegalStateException("Custom Tabs Service connected before an applicationcontext has been provided.");
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        launchCustomTab(componentName, iBinder);
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        Lazy lazyValue = DebugLogger.instanceHolder;
        // Level 2 falls below the logger's recording threshold, so this message is not stored in
        // recentLogs.
        DebugLogger.log((DebugLogger) DebugLogger.instanceHolder.getValue(), Intrinsics.stringPlus("onServiceDisconnected: ", componentName), 2);
    }
}
