/*
 * Holds the play fragment and the action that opened its comment sheet. It declares no methods, so
 * it carries only these two final fields.
 */
package app.shorts.ui;

/**
 * The playing short's listener on its comment sheet: action 0 when opened from the chat icon, 1 from
 * the reply row. ShortCommentFragment.onDismiss calls fragment.onCommentDismissed() for both.
 */
public final class ShortsDismissListener implements DismissListener {
    public final ShortsPlayFragment fragment;
    public final int action;

    public ShortsDismissListener(ShortsPlayFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }
}
