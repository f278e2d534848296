// Stand-in for MPAndroidChart 2.x (not served): a View that draws the slices of its PieData
// as shares of their sum (in percent when asked), starting at the rotation angle, with an
// optional hole in the middle and the slice labels listed below when the legend is enabled.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;

public class PieChart extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Legend legend = new Legend();
	private PieData data;
	private boolean holeTransparent, drawHole = true, usePercent, rotationEnabled = true, drawCenterText;
	private float holeRadius = 50f, transparentCircleRadius = 55f, rotationAngle = 270f, centerTextRadiusPercent = 100f;
	private int descriptionColor = Color.BLACK;

	public PieChart(Context context) {
		super(context);
	}

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHoleColorTransparent(boolean transparent) {
		holeTransparent = transparent;
		invalidate();
	}

	public void setHoleRadius(float percent) {
		holeRadius = percent;
		invalidate();
	}

	/**
	 * Only stored: this stub draws no translucent ring around the hole, which MPAndroidChart draws
	 * at this percent of the radius.
	 */
	public void setTransparentCircleRadius(float percent) {
		transparentCircleRadius = percent;
		invalidate();
	}

	/**
	 * Only stored, like the centre-text settings below: this stub draws neither the description
	 * nor any centre text, both of which MPAndroidChart can draw.
	 */
	public void setDescriptionColor(int color) {
		descriptionColor = color;
	}

	public void setDrawCenterText(boolean draw) {
		drawCenterText = draw;
	}

	public void setDrawHoleEnabled(boolean enabled) {
		drawHole = enabled;
		invalidate();
	}

	public void setRotationAngle(float angle) {
		rotationAngle = angle;
		invalidate();
	}

	/**
	 * Only stored: this stub handles no touch, so the pie never turns under the finger as
	 * MPAndroidChart's does while rotation is enabled.
	 */
	public void setRotationEnabled(boolean enabled) {
		rotationEnabled = enabled;
	}

	public void setUsePercentValues(boolean percent) {
		usePercent = percent;
		invalidate();
	}

	public void setCenterTextRadiusPercent(float percent) {
		centerTextRadiusPercent = percent;
	}

	public void setData(PieData data) {
		this.data = data;
		invalidate();
	}

	public Legend getLegend() {
		return legend;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (data == null) {
			return;
		}
		float sum = 0;
		for (Entry e : data.dataSet.entries) {
			sum += e.val;
		}
		float legendHeight = legend.isEnabled() ? 24 * data.xVals.size() : 0;
		float size = Math.min(getWidth(), getHeight() - legendHeight);
		if (size <= 0 || sum <= 0) {
			return;
		}
		RectF box = new RectF((getWidth() - size) / 2, 0, (getWidth() + size) / 2, size);
		float angle = rotationAngle;
		paint.setTextSize(size / 12);
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < data.dataSet.entries.size(); i++) {
			Entry e = data.dataSet.entries.get(i);
			float sweep = 360f * e.val / sum;
			paint.setColor(data.dataSet.colors.isEmpty() ? Color.GRAY
					: data.dataSet.colors.get(i % data.dataSet.colors.size()));
			canvas.drawArc(box, angle + data.dataSet.sliceSpace / 2, Math.max(0, sweep - data.dataSet.sliceSpace), true, paint);
			double mid = Math.toRadians(angle + sweep / 2);
			float r = size * 0.38f;
			paint.setColor(data.dataSet.valueTextColor);
			String value = usePercent ? Math.round(100 * e.val / sum) + "%" : String.valueOf(e.val);
			canvas.drawText(value, box.centerX() + (float) Math.cos(mid) * r, box.centerY() + (float) Math.sin(mid) * r, paint);
			angle += sweep;
		}
		if (drawHole) {
			paint.setColor(holeTransparent ? Color.TRANSPARENT : Color.WHITE);
			canvas.drawCircle(box.centerX(), box.centerY(), size / 2 * holeRadius / 100, paint);
		}
		if (legend.isEnabled()) {
			paint.setTextAlign(Paint.Align.LEFT);
			paint.setTextSize(20);
			for (int i = 0; i < data.xVals.size(); i++) {
				paint.setColor(data.dataSet.colors.isEmpty() ? Color.GRAY : data.dataSet.colors.get(i % data.dataSet.colors.size()));
				canvas.drawText(data.xVals.get(i), 0, size + 24 * (i + 1), paint);
			}
		}
	}
}
