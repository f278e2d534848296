// Stand-in for MPAndroidChart 2.x (not served): the slice values of a pie with their colours,
// the gap between slices, the value text colour and how far a selected slice moves out.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
	public final List<Entry> entries;
	public final String label;
	public float sliceSpace;
	public int valueTextColor = Color.BLACK;
	public List<Integer> colors = new ArrayList<Integer>();
	public float selectionShift;

	public PieDataSet(List<Entry> yVals, String label) {
		this.entries = yVals;
		this.label = label;
	}

	public void setSliceSpace(float degrees) {
		sliceSpace = degrees;
	}

	public void setValueTextColor(int color) {
		valueTextColor = color;
	}

	public void setColors(List<Integer> colors) {
		this.colors = colors;
	}

	/**
	 * Only stored: this stub never selects a slice, so no slice ever moves out by this amount.
	 */
	public void setSelectionShift(float shift) {
		selectionShift = shift;
	}
}
