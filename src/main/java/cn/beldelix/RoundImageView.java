/*
 * ImageView that clips its own drawing to a circle or a rounded rectangle before the normal image
 * draw.
 */
package cn.beldelix;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 头像：type 0 裁成圆形，1 裁成圆角矩形
 */
public class RoundImageView extends ImageView {
	public static final int TYPE_CIRCLE = 0;
	public static final int TYPE_ROUND = 1;

	private int type = TYPE_CIRCLE;
	private final Path path = new Path();
	private final RectF rect = new RectF();

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setType(int type) {
		// Only a real change redraws. Any value other than TYPE_ROUND draws as a circle.
		if (this.type != type) {
			this.type = type;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		// One path object is rebuilt on every draw, so size changes take effect without extra
		// state.
		path.reset();
		if (type == TYPE_ROUND) {
			// 圆角半径取短边的 1/6
			float r = Math.min(w, h) / 6f;
			// Example: a 120 by 90 view gets a corner radius of 15.
			rect.set(0, 0, w, h);
			path.addRoundRect(rect, r, r, Path.Direction.CW);
		} else {
			// The shorter side sets the diameter. A 120 by 90 view gets radius 45 at (60, 45), and
			// the wider sides are cut off.
			path.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
		}
		// Saved and restored so the clip applies only to the image, not to anything drawn
		// afterwards.
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
	}
}
