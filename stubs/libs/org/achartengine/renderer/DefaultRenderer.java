// Stand-in for achartengine's DefaultRenderer (the library is not served): labels on or off, the
// margins and the slice colours, in the order of the series' values.
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer {
	public boolean showLabels = true;
	/** top, left, bottom, right */
	public int[] margins = { 20, 30, 10, 20 };
	public final List<Integer> colors = new ArrayList<Integer>();

	/** The view draws no legend (the app asks for none). */
	public void setShowLegend(boolean showLegend) {
	}

	public void setShowLabels(boolean showLabels) {
		this.showLabels = showLabels;
	}

	/** The view never pans (the app asks for none). */
	public void setPanEnabled(boolean panEnabled) {
	}

	public void setMargins(int[] margins) {
		this.margins = margins;
	}

	/**
	 * Copies the colour now, so a later setColor on that renderer changes nothing here, unlike
	 * achartengine, which keeps the renderer itself.
	 */
	public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
		colors.add(renderer.color);
	}
}
