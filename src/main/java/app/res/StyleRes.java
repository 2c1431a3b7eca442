/*
 * Copies two dialog style ids from R.style into assignable static int fields.
 */
package app.res;

import com.dortador.wipoint.R;

/** The app's dialog styles, read from R. */
public abstract class StyleRes {
    public static int CustomDialog = R.style.CustomDialog;
    public static int BlindDialog = R.style.BlindDialog;
}
