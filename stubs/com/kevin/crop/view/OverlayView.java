package com.kevin.crop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for com.kevin.crop's OverlayView (not served): draws the crop frame over the image,
 * with an optional grid, and dims the rest with the dimmed colour.
 */
public class OverlayView extends View {

    private int mDimmedColor = Color.TRANSPARENT;
    private boolean mOvalDimmedLayer;
    private boolean mShowCropFrame = true;
    private boolean mShowCropGrid;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        mPaint.setColor(Color.WHITE);
    }

    public void setDimmedColor(int dimmedColor) {
        mDimmedColor = dimmedColor;
        invalidate();
    }

    public void setOvalDimmedLayer(boolean ovalDimmedLayer) {
        mOvalDimmedLayer = ovalDimmedLayer;
        invalidate();
    }

    public void setShowCropFrame(boolean showCropFrame) {
        mShowCropFrame = showCropFrame;
        invalidate();
    }

    public void setShowCropGrid(boolean showCropGrid) {
        mShowCropGrid = showCropGrid;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The frame is always the largest centred square, unlike the library's overlay, which
        // follows the target aspect ratio.
        int size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f, top = (getHeight() - size) / 2f;
        Paint dim = new Paint();
        dim.setColor(mDimmedColor);
        canvas.drawRect(0, 0, getWidth(), top, dim);
        canvas.drawRect(0, top + size, getWidth(), getHeight(), dim);
        canvas.drawRect(0, top, left, top + size, dim);
        canvas.drawRect(left + size, top, getWidth(), top + size, dim);
        // Only an outline is drawn here and the dim stays square, where the library dims
        // everything outside the oval.
        if (mOvalDimmedLayer) {
            canvas.drawOval(left, top, left + size, top + size, mPaint);
        }
        if (mShowCropFrame) {
            canvas.drawRect(left, top, left + size, top + size, mPaint);
        }
        if (mShowCropGrid) {
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(left + size * i / 3f, top, left + size * i / 3f, top + size, mPaint);
                canvas.drawLine(left, top + size * i / 3f, left + size, top + size * i / 3f, mPaint);
            }
        }
    }
}
