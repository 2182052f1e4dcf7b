/* Stand-in for the lock pattern SDK (com.star.lockpattern, not available here), written for this
 * project: a small 3x3 preview of the chosen pattern. */
package com.star.lockpattern.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LockPatternIndicator extends View {
    private final List<Integer> selected = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LockPatternIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicator(List<LockPatternView.Cell> cells) {
        selected.clear();
        for (LockPatternView.Cell c : cells) selected.add(c.getIndex());
        invalidate();
    }

    public void setDefaultIndicator() {
        selected.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / 3f, h = getHeight() / 3f;
        for (int i = 0; i < 9; i++) {
            paint.setColor(selected.contains(i) ? Color.rgb(0x1e, 0x88, 0xe5) : Color.LTGRAY);
            canvas.drawCircle((i % 3 + 0.5f) * w, (i / 3 + 0.5f) * h, Math.min(w, h) / 4, paint);
        }
    }
}
