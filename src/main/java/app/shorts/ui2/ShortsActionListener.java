package app.shorts.ui2;

/** Marks the page that owns a goods list (ShortsPlayFragment); ShortsClickListener opens its tagged-product sheet. */
public interface ShortsActionListener {
}
