/*
 * Adds a draggable icon view straight onto an Activity's decor view and passes taps to one
 * listener. A touch listener built in the constructor moves the view within its parent, tells a
 * tap from a drag, and snaps the view to the nearer side on release. show() and hide() attach and
 * detach that same view, and the first show() places it only once layout is done.
 */
package com.telmerel.workportal.widget.floatball;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telmerel.workportal.module.robot.view.IRobotView;

/**
 * 页面悬浮球：加在 Activity 的 DecorView 上，可拖动，松手后停靠左右边缘；点击回调 OnFloatBallClickListener
 */
public class FloatBallManager {

    /** 页面在前台时为 true，语音只在此时可用 */
    public boolean isCanSpeak;

    private final Activity activity;
    private final FloatBallCfg cfg;
    private final ImageView ball;
    private OnFloatBallClickListener clickListener;
    private IRobotView robotView;
    /**
     * Set after the first placement, so later show() calls keep the ball's last position instead
     * of resetting it.
     */
    private boolean placed;

    public FloatBallManager(Activity activity, FloatBallCfg cfg) {
        this.activity = activity;
        this.cfg = cfg;
        ball = new ImageView(activity);
        ball.setImageDrawable(cfg.mIcon);
        ball.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ball.setOnTouchListener(new DragListener());
        ball.setOnClickListener(v -> {
            if (clickListener != null) clickListener.onFloatBallClick();
        });
    }

    /** 菜单项个数(本浮球没有菜单) */
    public int getMenuItemSize() {
        return 0;
    }

    public void setOnFloatBallClickListener(OnFloatBallClickListener listener) {
        clickListener = listener;
    }

    /** 保存页面的语音机器人视图 */
    public void initAIUIRobot(IRobotView robotView) {
        this.robotView = robotView;
    }

    public void show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Returning early avoids adding the view twice, which addView rejects for a child that
        // already has a parent.
        if (ball.getParent() != null) return;
        decor.addView(ball, new FrameLayout.LayoutParams(cfg.mSize, cfg.mSize));
        if (!placed) {
            // Posted because the decor view has no size until it has been laid out.
            decor.post(() -> {
                // 初始位置：右侧居中再加纵向偏移，不超出屏幕
                ball.setX(decor.getWidth() - cfg.mSize);
                // Example: a decor 1920 px tall, a 120 px ball and an offset of 200 give 900 + 200
                // = 1100, kept within 0..1800.
                ball.setY(clamp((decor.getHeight() - cfg.mSize) / 2f + cfg.mOffsetY, decor.getHeight() - cfg.mSize));
                placed = true;
            });
        }
    }

    public void hide() {
        if (ball.getParent() != null) {
            ((ViewGroup) ball.getParent()).removeView(ball);
        }
    }

    /**
     * The result lies in 0..max, and is 0 when max is negative because the parent is smaller than
     * the ball.
     */
    private static float clamp(float v, float max) {
        return Math.max(0, Math.min(v, max));
    }

    private class DragListener implements android.view.View.OnTouchListener {
        private float downX, downY, startX, startY;
        private boolean moved;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(android.view.View v, MotionEvent e) {
            ViewGroup parent = (ViewGroup) v.getParent();
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = e.getRawX();
                    downY = e.getRawY();
                    startX = v.getX();
                    startY = v.getY();
                    moved = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = e.getRawX() - downX, dy = e.getRawY() - downY;
                    // Travel is measured as |dx| + |dy|; once it passes the slop, moved stays true
                    // until the next DOWN.
                    if (Math.abs(dx) + Math.abs(dy) > ViewConfiguration.get(activity).getScaledTouchSlop()) moved = true;
                    if (moved) {
                        v.setX(clamp(startX + dx, parent.getWidth() - v.getWidth()));
                        v.setY(clamp(startY + dy, parent.getHeight() - v.getHeight()));
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (!moved) {
                        // Touches reach the click listener through this call, since this listener
                        // consumes the events itself.
                        v.performClick();
                    } else {
                        // 停靠到较近的一边，mHideHalfLater 时露出一半
                        boolean left = v.getX() + v.getWidth() / 2f < parent.getWidth() / 2f;
                        float half = cfg.mHideHalfLater ? v.getWidth() / 2f : 0;
                        // Example: parent 1080 px, ball 120 px at x = 400 has centre 460 < 540, so
                        // it snaps to 0, or to -60 when half hidden; on the right side it goes to
                        // 960, or 1020.
                        v.animate().x(left ? -half : parent.getWidth() - v.getWidth() + half).setDuration(200).start();
                    }
                    return true;
                default:
                    return false;
            }
        }
    }

    public interface OnFloatBallClickListener {
        void onFloatBallClick();
    }
}
