/*
 * Wraps a ProgressBar for page loading. Each new progress value animates from the bar's current
 * progress over 300 ms, and the previous animation is cancelled first so that two never drive the
 * bar at once. destroy drops the bar, so no method may be called after it.
 */
package com.telmerel.workportal.widget;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ProgressBar;

/**
 * 网页加载进度条：进度平滑增长，到 100 后隐藏
 */
public class SlowlyProgressBar {

    private ProgressBar progressBar;
    private ObjectAnimator animator;

    public SlowlyProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /** 开始加载：从 0 开始显示 */
    public void onProgressStart() {
        cancel();
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
    }

    /** 进度变化 */
    public void onProgressChange(int newProgress) {
        cancel();
        animator = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), newProgress);
        animator.setDuration(300);
        animator.start();
        if (newProgress >= 100) {
            // At 100 the bar is hidden right away, while its final animation finishes out of
            // sight.
            progressBar.setVisibility(View.GONE);
        }
    }

    public void destroy() {
        cancel();
        progressBar = null;
    }

    private void cancel() {
        if (animator != null) animator.cancel();
    }
}
