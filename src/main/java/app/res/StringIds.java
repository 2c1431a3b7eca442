/*
 * Gathers string resource ids into static int fields, each copied from its R.string constant when
 * the class is initialized, so code can refer to StringIds instead of R. The fields are not final.
 * An assignment changes what every later reader gets but leaves R as it was. The class has no
 * methods, so each field is read directly.
 */
package app.res;

import com.dortador.wipoint.R;

/** The app's string resource ids, read from R (the other tables in this package hold fixed values). */
public abstract class StringIds {
    /**
     * The class is abstract and this code makes no instance of it, so it is reached only through
     * these fields. Renaming a resource breaks the right-hand side at compile time, while the
     * field keeps its old name until it is renamed too.
     */
    public static int dialog_close = R.string.dialog_close;
    public static int dialog_comment_delete = R.string.dialog_comment_delete;
    public static int dialog_comment_delete_alert = R.string.dialog_comment_delete_alert;
    public static int dialog_comment_insert = R.string.dialog_comment_insert;
    public static int dialog_comment_reply_insert = R.string.dialog_comment_reply_insert;
    public static int dialog_comment_update = R.string.dialog_comment_update;
    public static int dialog_confirm = R.string.dialog_confirm;
    public static int dialog_delete = R.string.dialog_delete;
    public static int dialog_shorts_delete = R.string.dialog_shorts_delete;
    public static int permission_denial = R.string.permission_denial;
    public static int short_comment_blind = R.string.short_comment_blind;
    public static int short_comment_deleted = R.string.short_comment_deleted;
    public static int short_comment_insert = R.string.short_comment_insert;
    public static int short_comment_like = R.string.short_comment_like;
    public static int short_comment_like_n = R.string.short_comment_like_n;
    public static int short_comment_login = R.string.short_comment_login;
    public static int short_reply_insert = R.string.short_reply_insert;
    public static int shorts_cart_in = R.string.shorts_cart_in;
    public static int shorts_cart_in_pick_up = R.string.shorts_cart_in_pick_up;
    public static int shorts_check_report = R.string.shorts_check_report;
    public static int shorts_comment_blank = R.string.shorts_comment_blank;
    public static int shorts_cten_empty = R.string.shorts_cten_empty;
    public static int shorts_profile_register = R.string.shorts_profile_register;
    public static int shorts_toast_cancel_like = R.string.shorts_toast_cancel_like;
    public static int shorts_toast_cancel_scrap = R.string.shorts_toast_cancel_scrap;
    public static int shorts_toast_scrap = R.string.shorts_toast_scrap;
}
