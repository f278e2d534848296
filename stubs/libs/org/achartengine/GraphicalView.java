// Stand-in for achartengine's GraphicalView (the library is not served): a View that draws the
// series as a pie, one slice per value in its renderer's colour, inside the renderer's margins.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class GraphicalView extends View {
	final CategorySeries series;
	final DefaultRenderer renderer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	GraphicalView(Context context, CategorySeries series, DefaultRenderer renderer) {
		super(context);
		this.series = series;
		this.renderer = renderer;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int[] m = renderer.margins;
		float w = getWidth() - m[1] - m[3];
		float h = getHeight() - m[0] - m[2];
		float size = Math.min(w, h);
		RectF oval = new RectF(m[1] + (w - size) / 2, m[0] + (h - size) / 2, m[1] + (w + size) / 2, m[0] + (h + size) / 2);
		double total = 0;
		for (double v : series.values) {
			total += v;
		}
		float angle = -90;
		paint.setTextSize(24);
		for (int i = 0; i < series.values.size() && total > 0; i++) {
			float sweep = (float) (series.values.get(i) / total * 360);
			paint.setColor(renderer.colors.isEmpty() ? 0xff888888 : renderer.colors.get(i % renderer.colors.size()));
			canvas.drawArc(oval, angle, sweep, true, paint);
			// Labels sit inside the pie, a third of its size from the centre; achartengine draws
			// them outside the slices, joined to them by short lines.
			if (renderer.showLabels && sweep > 0) {
				double mid = Math.toRadians(angle + sweep / 2);
				paint.setColor(0xff000000);
				canvas.drawText(series.categories.get(i), (float) (oval.centerX() + Math.cos(mid) * size / 3),
						(float) (oval.centerY() + Math.sin(mid) * size / 3), paint);
			}
			angle += sweep;
		}
	}
}
