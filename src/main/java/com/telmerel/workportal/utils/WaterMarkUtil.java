/*
 * Lays a full-screen view over the Activity's content that tiles the logged-in user's name in
 * faint text rotated by 30 degrees. showWatermarkView first removes any earlier overlay found by
 * its tag, so calling it again, for example after the user changes, never stacks overlays. The
 * name is read once per call.
 */
package com.telmerel.workportal.utils;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import com.telmerel.workportal.MainApp;

/**
 * 水印：在界面内容上平铺倾斜的当前用户姓名，不拦截点击
 */
public class WaterMarkUtil {

    private static final String TAG = "water_mark_view";

    public static void showWatermarkView(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View old = content.findViewWithTag(TAG);
        if (old != null) content.removeView(old);
        View mark = new WaterMarkView(activity, StringUtils.doEmpty(MainApp.getApp().getLoginUser().getName()));
        mark.setTag(TAG);
        // Added last, the overlay is drawn above the existing content.
        content.addView(mark, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static class WaterMarkView extends View {
        private final String text;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        WaterMarkView(Activity activity, String text) {
            super(activity);
            this.text = text;
            // An alpha of 30 out of 255 keeps the black text faint.
            paint.setColor(Color.argb(30, 0, 0, 0));
            paint.setTextSize(AndroidUtil.dp2px(activity, 16));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // An empty name, including a user with no name, draws nothing.
            if (text.isEmpty()) return;
            int w = getWidth(), h = getHeight();
            // Each column step is the text width plus AndroidUtil.dp2px(60), so longer names
            // spread the tiles further apart.
            float stepX = paint.measureText(text) + AndroidUtil.dp2px(getContext(), 60);
            float stepY = AndroidUtil.dp2px(getContext(), 100);
            canvas.save();
            canvas.rotate(-30, w / 2f, h / 2f);
            // 旋转后要覆盖整个屏幕，所以从屏幕外开始画
            for (float y = -h; y < 2 * h; y += stepY) {
                for (float x = -w; x < 2 * w; x += stepX) {
                    canvas.drawText(text, x, y, paint);
                }
            }
            canvas.restore();
        }
    }
}
