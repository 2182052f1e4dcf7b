/*
 * Draws a filled circle in the circle_text_image_bg color with white text centered on it, both
 * sized from the view's smaller side.
 */
package com.telmerel.workportal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.telmerel.workportal.R;

/**
 * 没有头像时显示的圆形文字头像(如姓氏)
 */
public class CircleTextImage extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public CircleTextImage(Context context) {
        this(context, null);
    }

    public CircleTextImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText4CircleImage(String text) {
        // null becomes an empty string so that onDraw always has text to draw.
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        paint.setColor(getResources().getColor(R.color.circle_text_image_bg));
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(Color.WHITE);
        // The text size equals the radius, so a 100 px square view gets a 50 px radius and 50 px
        // text.
        paint.setTextSize(r);
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the glyphs sit centered on cy.
        canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
