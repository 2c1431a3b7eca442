/*
 * Builds a modal notice that shows a caller-supplied title and reason next to a contents text
 * taken from the layout, in which two character ranges are recolored. The constructor inflates the
 * layout, confirms that all five required child views exist, fills the texts and registers the
 * dialog itself as click listener on the close icon and the OK text. onClick then only compares
 * the clicked view's id against those two ids to decide whether to dismiss.
 */
package app.barcode;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.res.ColorRes;
import app.res.IdRes;
import app.res.LayoutRes;
import app.res.StyleRes;

import ui.BlindDialogBinding;

import androidx.viewbinding.ViewBindings;

public final class BlindDialog extends Dialog implements View.OnClickListener {

    /**
     * The lookups are nested, so the first missing view skips every later lookup and falls through
     * to the exception below. The success path returns from inside the innermost block.
     */
    public BlindDialog(Context context, String title, String reason) {
        super(context, StyleRes.BlindDialog);
        View root = getLayoutInflater().inflate(LayoutRes.dialog_blind, null, false);
        // id of the view being looked up, reported if it is missing
        int id = IdRes.iv_close;
        AppCompatImageView closeView = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
        if (closeView != null) {
            id = IdRes.tv_contents;
            TextView contentsView = (TextView) ViewBindings.findChildViewById(root, id);
            if (contentsView != null) {
                id = IdRes.tv_ok;
                TextView okView = (TextView) ViewBindings.findChildViewById(root, id);
                if (okView != null) {
                    id = IdRes.tv_reason;
                    TextView reasonView = (TextView) ViewBindings.findChildViewById(root, id);
                    if (reasonView != null) {
                        id = IdRes.tv_title;
                        TextView titleView = (TextView) ViewBindings.findChildViewById(root, id);
                        if (titleView != null) {
                            // The binding receives only views that were already checked for null.
                            BlindDialogBinding binding = new BlindDialogBinding((LinearLayout) root, closeView, contentsView, okView, reasonView, titleView, 14);
                            setContentView((LinearLayout) binding.root);
                            ((AppCompatImageView) binding.ivClose).setOnClickListener(this);
                            ((TextView) binding.tvOk).setOnClickListener(this);
                            // The highlighted text comes from the layout resource, not from the
                            // constructor arguments, so the span offsets below depend on that
                            // string.
                            String contents = ((TextView) binding.tvContents).getText().toString();
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(contents);
                            // Two span objects are needed because a span instance can sit at only
                            // one range of a Spannable; setting the same span twice would move the
                            // first highlight.
                            ForegroundColorSpan firstSpan = new ForegroundColorSpan(getContext().getColor(ColorRes.daiso_red));
                            ForegroundColorSpan secondSpan = new ForegroundColorSpan(getContext().getColor(ColorRes.daiso_red));
                            // highlight two fixed ranges of the contents text
                            spannableStringBuilder.setSpan(firstSpan, 10, 15, 33);
                            // Span ends are exclusive, so characters 10 to 14 and 18 to 21 are
                            // colored. The layout text must be at least 22 characters long, or
                            // setSpan throws IndexOutOfBoundsException.
                            spannableStringBuilder.setSpan(secondSpan, 18, 22, 33);
                            ((TextView) binding.tvContents).setText(spannableStringBuilder);
                            ((TextView) binding.tvTitle).setText(title);
                            ((TextView) binding.tvReason).setText(reason);
                            return;
                        }
                    }
                }
            }
        }
        // This line is reached only when a lookup returned null. getResourceName turns the last
        // attempted id into its full resource name for the message.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // A null view yields a null id, which the checks below treat as matching neither dismiss
        // target.
        Integer clickedId = v != null ? Integer.valueOf(v.getId()) : null;
        int closeId = IdRes.iv_close;
        boolean notClose = clickedId == null || clickedId.intValue() != closeId;
        int okId = IdRes.tv_ok;
        // The code falls through to dismiss() only for iv_close or tv_ok. For example, a tap on
        // tv_ok sets notClose to true, then fails the second test, so the dialog closes. Any other
        // id returns without closing.
        if (notClose) {
            if (clickedId == null || clickedId.intValue() != okId) {
                return;
            }
        }
        dismiss();
    }
}
