// Stand-in for the CircularProgressBar view library, which no registry here serves: a view that
// draws a grey ring and, over it, its progress value (0 to 100) as an arc starting at the top.
package com.brkckr.circularprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressBar extends View {

    private static final float STROKE_WIDTH_DP = 8f;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private float progressValue;

    public CircularProgressBar(Context context) {
        super(context);
        setUpPaints();
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpPaints();
    }

    private void setUpPaints() {
        float strokeWidth = STROKE_WIDTH_DP * getResources().getDisplayMetrics().density;

        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(Color.LTGRAY);

        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.rgb(0x26, 0xA6, 0x9A));
    }

    public void setProgressValue(float progressValue) {
        this.progressValue = progressValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float inset = progressPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        arcBounds.set(left + inset, top + inset, left + size - inset, top + size - inset);

        canvas.drawOval(arcBounds, backgroundPaint);

        // A value that is not above 0 (including NaN) draws no arc; above 100 draws the full ring.
        if (progressValue > 0f) {
            float sweep = 360f * Math.min(progressValue, 100f) / 100f;
            canvas.drawArc(arcBounds, -90f, sweep, false, progressPaint);
        }
    }
}
