/*
 * Lets a finger paint translucent strokes onto an offscreen bitmap, or wipe them with the eraser,
 * and draws that bitmap at the view's top-left. init must run before touches do anything. mPainted
 * records that at least one painting stroke happened, and neither erasing nor resetCanvas clears
 * it.
 */
package com.mt.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The finger paints the part of the picture that should move; the eraser takes paint off. The
 * painted bitmap is transparent wherever nothing is painted.
 */
public class PaintView extends View
{
	private final Paint paint = new Paint();
	private Bitmap paintBitmap;
	private Canvas canvas;
	private boolean mPainted;
	private boolean erasing;
	private float lastX;
	private float lastY;

	public PaintView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		setNormalPaint();
	}

	public void init(int width, int height)
	{
		paintBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(paintBitmap);
	}

	public void setPaintStroke(int width)
	{
		paint.setStrokeWidth(width);
	}

	public void setNormalPaint()
	{
		erasing = false;
		paint.setXfermode(null);
		paint.setColor(0x9933dd66);
	}

	public void setEraserPaint()
	{
		erasing = true;
		// CLEAR makes every pixel under the stroke fully transparent, whatever the paint's colour
		// is.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}

	public boolean ismPainted()
	{
		return mPainted;
	}

	public void setmPainted(boolean painted)
	{
		mPainted = painted;
	}

	public Bitmap getPaintBitmap()
	{
		return paintBitmap;
	}

	public void resetCanvas()
	{
		// Colour 0 is fully transparent, so this wipes every stroke; mPainted keeps its value.
		paintBitmap.eraseColor(0);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas c)
	{
		if (paintBitmap != null)
		{
			c.drawBitmap(paintBitmap, 0, 0, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Before init there is no bitmap to draw on, so the touch is refused and the rest of that
		// gesture is not delivered to this view.
		if (canvas == null)
		{
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		// A new gesture starts its line at the touch point rather than at the end of the previous
		// stroke.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			lastX = x;
			lastY = y;
		}
		// With round caps a tap without moving still leaves a dot.
		canvas.drawLine(lastX, lastY, x, y, paint);
		lastX = x;
		lastY = y;
		if (!erasing)
		{
			mPainted = true;
		}
		invalidate();
		return true;
	}
}
