/*
 * Builds a two-button confirmation dialog from an inflated layout and shows a title and a message
 * in it. The constructor looks up each required child view. It throws a NullPointerException
 * naming the first one that is absent, and only after all are found does it wrap them in the
 * binding that every other method reads. setConfirmButton and setCancelButton attach listeners and
 * captions after construction. The confirm listener is also kept in a field, so dispatchTouchEvent
 * can call it when a press lands outside the window.
 */
package app.barcode;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import app.res.IdRes;
import app.res.LayoutRes;

import app.binding.DialogBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmDialog extends Dialog {

	public final DialogBinding binding;
	/**
	 * Set only by setConfirmButton with a non-null listener; while it is null, outside touches
	 * call nothing.
	 */
	public View.OnClickListener onConfirmClickListener;

	public ConfirmDialog(Context context, String title, String contents) {
		super(context);
		Intrinsics.checkNotNullParameter(context, "context");

		// Inflated with no parent, so this view becomes the dialog's whole content below.
		final View inflate = this.getLayoutInflater().inflate(LayoutRes.dialog_custom, null, false);

		final int id_btn_cancel = IdRes.btn_cancel;
		final Button btnCancel = (Button) ViewBindings.findChildViewById(inflate, id_btn_cancel);
		if (btnCancel != null) {
			final int id_btn_ok = IdRes.btn_ok;
			final Button btnOk = (Button) ViewBindings.findChildViewById(inflate, id_btn_ok);
			
			if (btnOk != null) {
				final int id_tv_contents = IdRes.tv_contents;
				final TextView tvContents = (TextView) ViewBindings.findChildViewById(inflate, id_tv_contents);
				
				if (tvContents != null) {
					final int id_tv_title = IdRes.tv_title;
					final TextView tvTitle = (TextView) ViewBindings.findChildViewById(inflate, id_tv_title);
					
					if (tvTitle != null) {
						// The binding is built only after all four lookups succeed, so its view
						// fields are non-null for the life of the dialog.
						this.binding = new DialogBinding((RelativeLayout) inflate, btnCancel, btnOk, tvContents, tvTitle, 20);
						this.setContentView(this.binding.getRoot());
						
						String safeTitle = title;
						boolean titleIsEmpty = false;
						// An empty title hides the title view entirely instead of leaving a blank
						// line; a null title throws at length().
						if (title.length() == 0) {
							titleIsEmpty = true;
						}
						
						final TextView tvTitle2 = (TextView) this.binding.view4;
						if (titleIsEmpty) {
							tvTitle2.setVisibility(View.GONE);
						} else {
							tvTitle2.setText(safeTitle);
						}
						
						((TextView) this.binding.view3).setText(contents);
						return;
					}
					// Each missing view gets its own message, and the nesting means only the first
					// absent ID is reported, in the order cancel, ok, contents, title.
					throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id_tv_title)));
				}
				throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id_tv_contents)));
			} else {
				throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id_btn_ok)));
			}
		} else {
			throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id_btn_cancel)));
		}
	}

	public final void setConfirmButton(View.OnClickListener listener, String text) {
		// A null listener hides the confirm button and skips the caption and listener steps.
		if (listener == null) {
			((Button) this.binding.view2).setVisibility(View.GONE);
		} else {
			// Null or empty text keeps the caption set in the layout.
			boolean isEmpty = (text == null || text.length() == 0);
			if (!isEmpty) {
				((Button) this.binding.view2).setText(text);
				// The caption "hide" is first shown as text and then hides the button, yet the
				// listener below is still stored, so touches outside the window still reach it.
				if (Intrinsics.areEqual(text, "hide")) {
					((Button) this.binding.view2).setVisibility(View.GONE);
				}
			}
			this.onConfirmClickListener = listener;
			((Button) this.binding.view2).setOnClickListener(listener);
		}
	}

	/**
	 * Caption and listener are applied without checks; the cancel button stays visible whatever is
	 * passed.
	 */
	public final void setCancelButton(View.OnClickListener listener, String text) {
		((Button) this.binding.view1).setText(text);
		((Button) this.binding.view1).setOnClickListener(listener);
	}

	// A touch outside the dialog window is passed to the stored listener as a click on its button.
	@Override
	public final boolean dispatchTouchEvent(MotionEvent ev) {
		Intrinsics.checkNotNullParameter(ev, "ev");

		Rect outRect = new Rect();
		Window window = getWindow();
		// Throws if the dialog has no window.
		Intrinsics.checkNotNull(window);
		// The hit rectangle is the decor view's bounds in its parent's coordinates, and the
		// event's x and y are tested against it.
		window.getDecorView().getHitRect(outRect);

		// Coordinates are truncated to whole pixels before the containment test, so 10.9 becomes
		// 10.
		int x = (int) ev.getX();
		int y = (int) ev.getY();

		boolean outside = !outRect.contains(x, y);

		// This runs only for the press that starts a gesture, so one outside gesture calls the
		// listener once.
		if (outside && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			View.OnClickListener listener = this.onConfirmClickListener;
			if (listener != null) {
				listener.onClick((Button) this.binding.view2);
			}
		}
		// The event is always passed on, so the dialog's own touch handling still runs after the
		// listener.
		return super.dispatchTouchEvent(ev);
	}
}
