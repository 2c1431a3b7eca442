/*
 * Shows a permission guide dialog in the CustomDialog style that the user cannot close with back
 * or an outside touch. The constructor inflates the layout and checks, in a fixed order, that
 * twelve child views exist. It throws a NullPointerException naming the resource of the first one
 * missing. Of those views only the root and the OK text view are kept in the binding; the rest are
 * checked for presence and then left to the layout. No listener is attached here, so a caller that
 * needs the OK view reads it from the public binding.
 */
package app.barcode;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import app.res.IdRes;
import app.res.LayoutRes;
import app.res.StyleRes;

import kotlin.jvm.internal.Intrinsics;

import databinding.PermissionGuideBinding;

public final class PermissionGuideDialog extends Dialog {
	/**
	 * Built only after every lookup succeeds, so it never holds a null OK view.
	 */
	public final PermissionGuideBinding binding;

	public PermissionGuideDialog(Context context) {
		super(context, StyleRes.CustomDialog);
		Intrinsics.checkNotNullParameter(context, "context");
		
		// Inflated with no parent; the cast below needs the layout root to be a ConstraintLayout,
		// or a ClassCastException is thrown.
		final View inflate = this.getLayoutInflater().inflate(LayoutRes.dialog_permission_guide, null, false);
		final int id_iv_alarm = IdRes.iv_alarm;
		// The image views are checked only for presence, and the lookup results are not kept.
		if ((AppCompatImageView) ViewBindings.findChildViewById(inflate, IdRes.iv_alarm) != null) {
			final int id_iv_camera = IdRes.iv_camera;
			if ((AppCompatImageView) ViewBindings.findChildViewById(inflate, IdRes.iv_camera) != null) {
				final int id_iv_logo = IdRes.iv_logo;
				if ((AppCompatImageView) ViewBindings.findChildViewById(inflate, IdRes.iv_logo) != null) {
					final int id_iv_map = IdRes.iv_map;
					if ((AppCompatImageView) ViewBindings.findChildViewById(inflate, IdRes.iv_map) != null) {
						final int id_iv_picture = IdRes.iv_picture;
						if ((AppCompatImageView) ViewBindings.findChildViewById(inflate, IdRes.iv_picture) != null) {
							final int id_ll_ok = IdRes.ll_ok;
							if ((LinearLayout) ViewBindings.findChildViewById(inflate, IdRes.ll_ok) != null) {
								final int id_tv_alarm = IdRes.tv_alarm;
								if ((TextView) ViewBindings.findChildViewById(inflate, IdRes.tv_alarm) != null) {
									final int id_tv_camera = IdRes.tv_camera;
									if ((TextView) ViewBindings.findChildViewById(inflate, IdRes.tv_camera) != null) {
										final int id_tv_map = IdRes.tv_map;
										if ((TextView) ViewBindings.findChildViewById(inflate, IdRes.tv_map) != null) {
											final int id_tv_ok = IdRes.tv_ok;
											// tv_ok is the only lookup whose result is kept,
											// because the binding is built from it.
											final TextView tvOk = (TextView) ViewBindings.findChildViewById(inflate, id_tv_ok);
											if (tvOk != null) {
												final int id_tv_picture = IdRes.tv_picture;
												if ((TextView) ViewBindings.findChildViewById(inflate, IdRes.tv_picture) != null) {
													final int id_tv_title = IdRes.tv_title;
													if ((TextView) ViewBindings.findChildViewById(inflate, IdRes.tv_title) != null) {
														final ConstraintLayout layout = (ConstraintLayout) inflate;
														this.binding = new PermissionGuideBinding(layout, tvOk);
														this.setContentView(layout);
														// Back presses and outside touches do not close this
														// dialog, so it has to be closed from code, such as
														// a handler on the OK view.
														this.setCancelable(false);
														return;
													}
													// The throws sit from the innermost check outward,
													// so the message always names the first missing ID
													// in lookup order. For example, if both iv_map and
													// tv_ok are absent, only iv_map is reported.
													throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id_tv_title)));
												}
												throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id_tv_picture)));
											}
											throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id_tv_ok)));
										}
										throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id_tv_map)));
									}
									throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id_tv_camera)));
								}
								throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id_tv_alarm)));
							}
							throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id_ll_ok)));
						}
						throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id_iv_picture)));
					}
					throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id_iv_map)));
				}
				throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id_iv_logo)));
			}
			throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id_iv_camera)));
		}
		throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id_iv_alarm)));
	}
}
