/*
 * Handles an activity result for a NidOAuthBridgeActivity by casting the value to a_2, clearing d
 * on the object from r(), and passing the value's Y field to t(). A value that is not an a_2 makes
 * the cast throw ClassCastException.
 */
package oauth.bridge;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.a_2;

import kotlin.jvm.internal.Intrinsics;
import com.navercorp.nid.oauth.NidOAuthBridgeActivity;

public final class BridgeResultCallback implements ActivityResultCallback {
    public final int kind;
    public final NidOAuthBridgeActivity activity;

    public BridgeResultCallback(NidOAuthBridgeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object value) {
        int kind = this.kind;
        NidOAuthBridgeActivity activity = this.activity;
        // Both kinds run the same steps, so kind only selects one of two identical branches.
        switch (kind) {
            case 0:
                a_2 result = (a_2) value;
                int ignored = NidOAuthBridgeActivity.N0;
                // Throws if the activity given at construction was null, before any state is
                // touched.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.r().d = false;
                activity.t(result.Y);
                return;
            default:
                a_2 otherResult = (a_2) value;
                int alsoIgnored = NidOAuthBridgeActivity.N0;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.r().d = false;
                activity.t(otherResult.Y);
                return;
        }
    }
}
