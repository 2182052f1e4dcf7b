/*
 * A vertical layout with a content TextView capped at three lines and an end ellipsis, above a
 * right-aligned more_tv link that stays hidden unless setText finds the text was cut short. The
 * caller owns more_tv's click handling.
 */
package com.telmerel.workportal.widget;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmerel.workportal.R;

/**
 * 最多显示3行的文本，超出时显示"更多"(more_tv，点击事件由调用方设置)
 */
public class ExpandableTextView extends LinearLayout {

    private static final int MAX_LINES = 3;
    private final TextView contentTv;
    public final TextView more_tv;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentTv = new TextView(context);
        contentTv.setMaxLines(MAX_LINES);
        contentTv.setEllipsize(TextUtils.TruncateAt.END);
        contentTv.setTextColor(getResources().getColor(R.color.expandable_text_color));
        more_tv = new TextView(context);
        more_tv.setText(R.string.widget_more);
        more_tv.setTextColor(getResources().getColor(R.color.confirm_dialog_link));
        more_tv.setGravity(Gravity.END);
        more_tv.setVisibility(GONE);
        addView(contentTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(more_tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        contentTv.setText(text);
        // 排版完成后才知道是否被截断
        contentTv.post(() -> {
            Layout layout = contentTv.getLayout();
            int lines = layout == null ? 0 : layout.getLineCount();
            // Only the last line shown can carry the ellipsis. A null layout or zero lines hides
            // more_tv, while a five-line text shows it because line three is ellipsized.
            more_tv.setVisibility(lines > 0 && layout.getEllipsisCount(lines - 1) > 0 ? VISIBLE : GONE);
        });
    }
}
