package app.shorts.ui;

/** What the comment sheet tells when it closes (see ShortsDismissListener). */
public interface DismissListener {
}
