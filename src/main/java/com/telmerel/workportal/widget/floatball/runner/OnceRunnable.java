/*
 * Runs onRun at most once: done is set first under the lock, so repeated or concurrent run() calls
 * return early.
 */
package com.telmerel.workportal.widget.floatball.runner;

/**
 * 只执行一次的 Runnable
 */
public abstract class OnceRunnable implements Runnable {

    private boolean done;

    @Override
    public final synchronized void run() {
        if (done) return;
        done = true;
        onRun();
    }

    public abstract void onRun();
}
