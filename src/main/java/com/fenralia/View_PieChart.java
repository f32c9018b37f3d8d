package com.fenralia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.List;

/**
 * Draws PieItems as slices of a pie, each sweeping Count / max count of the circle, over a
 * background colour and under an overlay drawable. It draws at the geometry that was set, so it
 * can be drawn into a bitmap without being laid out.
 */
public class View_PieChart extends View {
	private int mWidth, mHeight, mGapLeft, mGapTop, mGapRight, mGapBottom, mOverlayId;
	private int mBgColor;
	private List<PieItem> mData;
	private int mMaxCount;

	public View_PieChart(Context context) {
		super(context);
	}

	public void setGeometry(int width, int height, int gapLeft, int gapTop, int gapRight, int gapBottom, int overlayId) {
		mWidth = width;
		mHeight = height;
		mGapLeft = gapLeft;
		mGapTop = gapTop;
		mGapRight = gapRight;
		mGapBottom = gapBottom;
		mOverlayId = overlayId;
	}

	public void setSkinParams(int bgColor) {
		mBgColor = bgColor;
	}

	public void setData(List<PieItem> data, int maxCount) {
		mData = data;
		mMaxCount = maxCount;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(mBgColor);
		RectF bounds = new RectF(mGapLeft, mGapTop, mWidth - mGapRight, mHeight - mGapBottom);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		float start = 0;
		for (PieItem item : mData) {
			float sweep = item.Count / (float) mMaxCount * 360;
			paint.setColor(item.Color);
			canvas.drawArc(bounds, start, sweep, true, paint);
			start += sweep;
		}
		Bitmap overlay = BitmapFactory.decodeResource(getResources(), mOverlayId);
		canvas.drawBitmap(overlay, null, bounds, null);
	}
}
