package com.lanvino.common.uireusable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.style.ReplacementSpan;

/** Draws its text in a text colour on a rounded rectangle of a background colour (a "tag" look). */
public class RoundedBackgroundSpan extends ReplacementSpan {

    private static final float CORNER_RADIUS_DP = 4f;

    private final int mBackgroundColor;
    private final int mTextColor;
    private final float mCornerRadius;

    public RoundedBackgroundSpan(@NonNull Context context, @ColorRes int backgroundColor, @ColorRes int textColor) {
        mBackgroundColor = ContextCompat.getColor(context, backgroundColor);
        mTextColor = ContextCompat.getColor(context, textColor);
        mCornerRadius = CORNER_RADIUS_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(paint.measureText(text, start, end));
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        RectF rect = new RectF(x, top, x + paint.measureText(text, start, end), bottom);
        int color = paint.getColor();
        paint.setColor(mBackgroundColor);
        canvas.drawRoundRect(rect, mCornerRadius, mCornerRadius, paint);
        paint.setColor(mTextColor);
        canvas.drawText(text, start, end, x, y, paint);
        paint.setColor(color);
    }
}
