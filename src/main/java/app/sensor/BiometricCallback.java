/*
 * Turns BiometricPrompt outcomes into calls on the page. A rejected attempt runs bioAuthCheck('N')
 * and an accepted one runs bioAuthCheck('Y'), and each is followed by AnalyticsLogger.report with
 * the same letter and logKey. A success also shows a long toast, while an error only shows its
 * text as a toast.
 */
package app.sensor;

import android.content.Context;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;

import app.analytics.AnalyticsLogger;

import kotlin.jvm.internal.Intrinsics;

/**
 * Biometric auth callback that passes the result to the page's bioAuthCheck
 * JS handler and logs it.
 */
public final class BiometricCallback extends BiometricPrompt.AuthenticationCallback {
    public final Context context;
    public final WebView webView;
    public final String logKey;

    public BiometricCallback(Context context, WebView webView, String logKey) {
        super();
        this.context = context;
        this.webView = webView;
        this.logKey = logKey;
    }

    @Override
    public final void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
        Intrinsics.checkNotNullParameter(errString, "errString");
        {
        errString.toString();
        // Errors, which include the user cancelling the prompt, neither call into the page nor
        // report to analytics.
        Toast.makeText(context, errString, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onAuthenticationFailed() {
        {
        // A null webView skips the page call, but the failure is still reported.
        if (webView != null) webView.evaluateJavascript("javascript:bioAuthCheck('N')", null);
        AnalyticsLogger.report("N", logKey);
        }
    }

    @Override
    public final void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        {
        if (webView != null) webView.evaluateJavascript("javascript:bioAuthCheck('Y')", null);
        AnalyticsLogger.report("Y", logKey);
        Toast.makeText(context, "지문 인식 성공", Toast.LENGTH_LONG).show();
        }
    }
}
