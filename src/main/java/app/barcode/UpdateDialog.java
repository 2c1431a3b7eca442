/*
 * Builds an update prompt with two modes, chosen by the isMandatory flag, and hides different
 * bound views in each. The constructor checks seven child views in turn, fails on the first one
 * missing, and passes them with the root to the binding in the same order. setUpdateButtons later
 * gives one listener to both cancel controls. recordCancelTime writes the moment of cancelling to
 * the preference store and then dismisses the dialog. Every method reads the binding's fields, so
 * none of them may run before the constructor finishes.
 */
package app.barcode;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callbacks.DialogDismissClickListener;
import androidx.viewbinding.ViewBindings;
import app.res.IdRes;
import app.res.LayoutRes;

import kotlin.jvm.internal.Intrinsics;
import com.dortador.wipoint.activity.MainActivity;

import app.sensor.PrefsStore;

public final class UpdateDialog extends Dialog {
	public final android.support.v4.media.b_2 binding;

	public UpdateDialog(MainActivity context, boolean isMandatory) {
		super(context);
		Intrinsics.checkNotNullParameter(context, "context");

		// Inflated with no parent; the binding cast needs the root to be a RelativeLayout.
		final View inflate = this.getLayoutInflater().inflate(LayoutRes.dialog_update_pop, null, false);
		
		final int id_btn_cancel = IdRes.btn_cancel;
		final Button btnCancel = (Button) ViewBindings.findChildViewById(inflate, id_btn_cancel);
		if (btnCancel != null) {
			final int id_btn_check = IdRes.btn_check;
			final CheckBox btnCheck = (CheckBox) ViewBindings.findChildViewById(inflate, id_btn_check);
			if (btnCheck != null) {
				final int id_btn_check_layout = IdRes.btn_check_layout;
				final LinearLayout llCheck = (LinearLayout) ViewBindings.findChildViewById(inflate, id_btn_check_layout);
				if (llCheck != null) {
					final int id_btn_check_title = IdRes.btn_check_title;
					final TextView tvCheckTitle = (TextView) ViewBindings.findChildViewById(inflate, id_btn_check_title);
					if (tvCheckTitle != null) {
						final int id_btn_ok = IdRes.btn_ok;
						final Button btnOk = (Button) ViewBindings.findChildViewById(inflate, id_btn_ok);
						if (btnOk != null) {
							final int id_tv_cancel2 = IdRes.tv_cancel;
							// The tv_cancel ID is looked up as an ImageButton, not a TextView; a
							// view of any other type there fails with a ClassCastException.
							final ImageButton ivCancel = (ImageButton) ViewBindings.findChildViewById(inflate, id_tv_cancel2);
							if (ivCancel != null) {
								final int id_tv_image = IdRes.tv_image;
								final ImageView tvImage = (ImageView) ViewBindings.findChildViewById(inflate, id_tv_image);
								if (tvImage != null) {
									// Views are passed in lookup order, and later code reads them
									// back by the binding's field names.
									this.binding = new android.support.v4.media.b_2((RelativeLayout) inflate, btnCancel, btnCheck, llCheck, tvCheckTitle, btnOk, ivCancel, tvImage);
									this.setContentView((RelativeLayout) this.binding.a);
									
									// Mandatory mode hides two of the bound views and optional
									// mode hides a different one, so the visible controls differ
									// by mode.
									if (isMandatory) {
										((ImageButton) this.binding.g).setVisibility(View.GONE);
										((LinearLayout) this.binding.d).setVisibility(View.GONE);
									} else {
										((Button) this.binding.b).setVisibility(View.GONE);
									}
									((TextView) this.binding.e).setOnClickListener(new DialogDismissClickListener(this, 1));
									return;
								}
								throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id_tv_image)));
							}
							throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id_tv_cancel2)));
						}
						throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id_btn_ok)));
					}
					throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id_btn_check_title)));
				}
				throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id_btn_check_layout)));
			}
			throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id_btn_check)));
		}
		throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id_btn_cancel)));
	}

	// Stores the time the update prompt was cancelled, then closes the dialog.
	public static void recordCancelTime(UpdateDialog dialog) {
		// The label this$0 is what the error message shows if a null dialog is passed.
		Intrinsics.checkNotNullParameter(dialog, "this$0");
		long currentTimeMillis = System.currentTimeMillis();
		String str = "PREF_UPDATE_CANCEL_TIME";
		// The time is stored as a decimal string, so a reader has to parse it back to a long
		// before comparing.
		String valueOf = String.valueOf(currentTimeMillis);
		PrefsStore.getInstance().putString(str, valueOf);
		// The write comes first, so the time is saved before the dialog closes.
		dialog.dismiss();
	}

	public final void setUpdateButtons(final View.OnClickListener listener, String text) {
        // Null or empty text leaves the layout's caption in place.
        boolean isEmpty = text == null || text.length() == 0;
		final Button btnCancel = (Button) this.binding.b;
		final ImageButton tvCancel = (ImageButton) this.binding.g;
		
        if (!isEmpty) {
            btnCancel.setText(text);
        }
		
		// Both controls share one listener, which can tell them apart only by the view it is
		// passed.
		btnCancel.setOnClickListener(listener);
		tvCancel.setOnClickListener(listener);
    }

	@Override
	public final void dismiss() {
		// Only forwards to Dialog.dismiss and adds no behaviour.
		super.dismiss();
	}
}
