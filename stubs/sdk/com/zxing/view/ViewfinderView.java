/* Stand-in for the zxing capture module (com.zxing.*, not available here), written for this project from its callers. There is no camera here: no preview frames arrive, so nothing is decoded from the camera. */
package com.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** 取景框：四周半透明遮罩，中间方框；扫描中为绿色，暂停时为灰色。 */
public final class ViewfinderView extends View {
    private final Paint paint = new Paint();
    private boolean scanning = true;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanning(boolean scanning) {
        this.scanning = scanning;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight(), side = Math.min(w, h) * 3 / 5;
        int left = (w - side) / 2, top = (h - side) / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, w, top, paint);
        canvas.drawRect(0, top + side, w, h, paint);
        canvas.drawRect(0, top, left, top + side, paint);
        canvas.drawRect(left + side, top, w, top + side, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(scanning ? 0xFF00C853 : 0xFF9E9E9E);
        canvas.drawRect(left, top, left + side, top + side, paint);
    }
}
