/* Stand-in for the lock pattern SDK (com.star.lockpattern, not available here), written for this
 * project: a 3x3 grid drawn on a canvas; touching down starts a pattern, moving over a dot adds
 * it, lifting up reports the cells (index 0..8, row by row). */
package com.star.lockpattern.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LockPatternView extends View {
    public enum DisplayMode {DEFAULT, ERROR}

    /** 一个格子；同一位置总是同一个实例，所以两个图案可以用 List.equals 比较 */
    public static class Cell {
        private static final Cell[] CELLS = new Cell[9];
        private final int index;

        static {
            for (int i = 0; i < 9; i++) CELLS[i] = new Cell(i);
        }

        private Cell(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        public static Cell of(int row, int column) {
            return CELLS[row * 3 + column];
        }
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternComplete(List<Cell> pattern);
    }

    private final List<Cell> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DisplayMode mode = DisplayMode.DEFAULT;
    private OnPatternListener listener;
    private final Runnable clearRunnable = () -> setPattern(DisplayMode.DEFAULT);

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(8);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    /** DEFAULT 清空图案；ERROR 把当前图案显示为红色 */
    public void setPattern(DisplayMode mode) {
        this.mode = mode;
        if (mode == DisplayMode.DEFAULT) pattern.clear();
        invalidate();
    }

    public void postClearPatternRunnable(long delay) {
        postDelayed(clearRunnable, delay);
    }

    public void removePostClearPatternRunnable() {
        removeCallbacks(clearRunnable);
    }

    /** 落在 (x, y) 附近(格子宽度的 1/3 内)的格子 */
    private Cell hit(float x, float y) {
        float w = getWidth() / 3f, h = getHeight() / 3f;
        int col = (int) (x / w), row = (int) (y / h);
        if (col < 0 || col > 2 || row < 0 || row > 2) return null;
        float dx = x - (col + 0.5f) * w, dy = y - (row + 0.5f) * h, r = Math.min(w, h) / 3;
        return dx * dx + dy * dy <= r * r ? Cell.of(row, col) : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                mode = DisplayMode.DEFAULT;
                if (listener != null) listener.onPatternStart();
                // fall through
            case MotionEvent.ACTION_MOVE:
                Cell cell = hit(event.getX(), event.getY());
                if (cell != null && !pattern.contains(cell)) pattern.add(cell);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!pattern.isEmpty() && listener != null) listener.onPatternComplete(new ArrayList<>(pattern));
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / 3f, h = getHeight() / 3f, r = Math.min(w, h) / 6;
        int active = mode == DisplayMode.ERROR ? Color.RED : Color.rgb(0x1e, 0x88, 0xe5);
        paint.setColor(active);
        for (int i = 1; i < pattern.size(); i++) {
            Cell a = pattern.get(i - 1), b = pattern.get(i);
            canvas.drawLine((a.index % 3 + 0.5f) * w, (a.index / 3 + 0.5f) * h,
                    (b.index % 3 + 0.5f) * w, (b.index / 3 + 0.5f) * h, paint);
        }
        for (int i = 0; i < 9; i++) {
            paint.setColor(pattern.contains(Cell.CELLS[i]) ? active : Color.LTGRAY);
            canvas.drawCircle((i % 3 + 0.5f) * w, (i / 3 + 0.5f) * h, r, paint);
        }
    }
}
