/*
 * Click listener shared by several screens, where kind picks the action and fixes the type target
 * must have. The cast happens at click time, so a mismatch throws then. Kind 4 posts an event on
 * the default EventBus, and the others close a dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.dortador.wipoint.data.vo.SelMentUserListDataVO;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import app.event.EventMessage;
import app.event.LoginEventKey;

import app.barcode.BarcodeGuideDialog;

/**
 * Kind 4 picks a mention candidate (target, the user) for the comment sheet (event 16). The other
 * kinds close what target holds: 3 the not-found dialog, 5 the direct-entry dialog, 6 the
 * barcode guide, 7 and 8 the shorts more and tagged-product sheets.
 */
public final class IndexedClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public IndexedClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 4: {
                SelMentUserListDataVO user = (SelMentUserListDataVO) target;
                // getMbMngNo goes under SHORT_OBJ_MB_NO and getMbNknmNm under SHORT_OBJ_NM, and
                // subscribers read them through EventMessage.params.
                HashMap<LoginEventKey, Object> params = new HashMap<>();
                params.put(LoginEventKey.SHORT_OBJ_MB_NO, user.getMbMngNo());
                params.put(LoginEventKey.SHORT_OBJ_NM, user.getMbNknmNm());
                EventBus.getDefault().post(new EventMessage(16, params));
                return;
            }
            // Kinds 3 and 5 both need a plain Dialog.
            case 3:
            case 5:
                ((Dialog) target).dismiss();
                return;
            case 6:
                // The guide dialog is closed through its own static helper, not dismiss.
                BarcodeGuideDialog.dismissDialog((BarcodeGuideDialog) target);
                return;
            // Every unlisted kind, including 7 and 8, needs a DialogFragment.
            default:
                ((DialogFragment) target).dismiss();
        }
    }
}
