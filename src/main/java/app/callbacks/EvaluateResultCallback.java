/*
 * ValueCallback for the string results of WebView evaluateJavascript calls; the type number given
 * to the constructor picks what happens to each result. Only types 2 and 4 have an effect: they
 * log the value under the tags historyBack and WebViewResult. Every other type at most reads a
 * class constant and drops the value.
 */
package app.callbacks;

import android.util.Log;
import android.webkit.ValueCallback;

import com.dortador.wipoint.activity.MainActivity;
import com.dortador.wipoint.activity.SubWebActivity;

import app.webview.CustomWebViewClient;

public final class EvaluateResultCallback implements ValueCallback<String> {

    public final int type;

    public EvaluateResultCallback(int type) {
        this.type = type;
    }

    @Override
    public void onReceiveValue(String value) {
        String value1;
        int flag;
        // Cases 0, 1 and 3 break to the end of the method and all other cases return, so nothing
        // runs after the switch.
        switch (this.type) {
            case 0:
                value1 = (String) value;
                flag = MainActivity.DEFAULT_FLAG;
                break;
            case 1:
                value1 = (String) value;
                flag = MainActivity.DEFAULT_FLAG;
                break;
            case 2:
                value1 = (String) value;
                flag = MainActivity.DEFAULT_FLAG;
                // Type 2 calls toString on the value, so a null value throws NullPointerException
                // here; type 4 concatenates instead and logs the text null.
                Log.d("historyBack", value1.toString());
                return;
            case 3:
                value1 = (String) value;
                flag = MainActivity.DEFAULT_FLAG;
                break;
            case 4:
                value1 = (String) value;
                flag = MainActivity.DEFAULT_FLAG;
                // MainActivityTask uses type 4 for its deleteScrap script, so that script's result
                // is logged here.
                Log.d("WebViewResult", "Emit result: " + value1);
                return;
            case 5:
                value1 = (String) value;
                return;
            case 6:
                value1 = (String) value;
                flag = SubWebActivity.DEFAULT_FLAG;
                return;
            case 7:
                value1 = (String) value;
                flag = SubWebActivity.DEFAULT_FLAG;
                return;
            case 8:
                value1 = (String) value;
                flag = SubWebActivity.DEFAULT_FLAG;
                return;
            case 9:
                value1 = (String) value;
                flag = CustomWebViewClient.DEFAULT_FLAG;
                return;
            default:
                value1 = (String) value;
                flag = CustomWebViewClient.DEFAULT_FLAG;
                return;
        }
    }
}
