/*
 * Dialog with a finger drawing pad that hands the finished picture to a WriteDialogListener.
 * onCreate adds a PaintView to the tablet_view frame. OK passes the view's cache bitmap to
 * onPaintDone, cancel calls onPaintCancel, and both then dismiss. PaintView keeps the stroke in
 * progress in a Path and commits each finished stroke onto a white bitmap, which onDraw paints
 * beneath the live path.
 */
package cn.allerex;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * 类名：WritePadDialog<br>
 * 类描述：手写板，确定时把写好的图交给WriteDialogListener.<br>
 */
public class WritePadDialog extends Dialog {
	private WriteDialogListener mWriteDialogListener;
	private PaintView mPaintView;

	public WritePadDialog(Context context, WriteDialogListener writeDialogListener) {
		super(context);
		this.mWriteDialogListener = writeDialogListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.write_pad);
		// The view is created here rather than in the constructor because the frame it joins
		// exists only after setContentView.
		mPaintView = new PaintView(getContext());
		((FrameLayout) findViewById(R.id.tablet_view)).addView(mPaintView);
		findViewById(R.id.write_pad_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mWriteDialogListener.onPaintDone(mPaintView.getCachebBitmap());
				dismiss();
			}
		});
		findViewById(R.id.write_pad_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mWriteDialogListener.onPaintCancel();
				dismiss();
			}
		});
	}

	/**
	 * 画板：手指划过的线画到白底的缓存图上
	 */
	class PaintView extends View {
		private Paint paint = new Paint();
		private Path path = new Path();
		private Bitmap cacheBitmap;
		private Canvas cacheCanvas;

		public PaintView(Context context) {
			super(context);
			paint.setAntiAlias(true);
			paint.setStrokeWidth(6);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.BLACK);
		}

		/**
		 * If no size change has happened yet, the bitmap is built on demand, so OK still returns a
		 * bitmap even before layout; at size 0 it is 1x1 and white.
		 */
		public Bitmap getCachebBitmap() {
			if (cacheBitmap == null) {
				onSizeChanged(getWidth(), getHeight(), 0, 0);
			}
			return cacheBitmap;
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			// Math.max keeps both sides at least 1 because Bitmap.createBitmap rejects zero sizes.
			// Each resize replaces the bitmap with a fresh white one, so strokes drawn earlier are
			// lost.
			cacheBitmap = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
			cacheCanvas = new Canvas(cacheBitmap);
			cacheCanvas.drawColor(Color.WHITE);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// This relies on onSizeChanged having run, which layout does before the first draw.
			canvas.drawBitmap(cacheBitmap, 0, 0, null);
			canvas.drawPath(path, paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				path.moveTo(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_MOVE:
				path.lineTo(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_UP:
				path.lineTo(event.getX(), event.getY());
				// Ensures cacheCanvas exists before the finished stroke is drawn into it.
				getCachebBitmap();
				cacheCanvas.drawPath(path, paint);
				// Resetting after the commit stops the stroke from being drawn twice, once from
				// the bitmap and again as the live path.
				path.reset();
				break;
			}
			invalidate();
			// Returning true claims the gesture, so MOVE and UP events keep arriving after DOWN.
			return true;
		}
	}
}
