/*
 * Overrides setColor only to forward to GradientDrawable, leaving color behaviour unchanged.
 */
package app.ui.widgets;

import android.graphics.drawable.GradientDrawable;

public final class TintedGradientDrawable extends GradientDrawable {
	@Override
	public final void setColor(final int color) {
		super.setColor(color);
	}
}
