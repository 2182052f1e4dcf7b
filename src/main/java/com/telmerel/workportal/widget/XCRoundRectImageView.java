/*
 * An ImageView whose drawing is clipped to a rectangle with 6 dp corners.
 */
package com.telmerel.workportal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆角矩形头像
 */
public class XCRoundRectImageView extends AppCompatImageView {

    private final Path path = new Path();
    private final float radius;

    public XCRoundRectImageView(Context context) {
        this(context, null);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // On a density-3 screen the radius is 18 px.
        radius = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // The path is rebuilt on each draw so that it always matches the current size.
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.save();
        // Clipping before super.onDraw keeps the image inside the rounded shape, and restore
        // removes the clip afterwards.
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
