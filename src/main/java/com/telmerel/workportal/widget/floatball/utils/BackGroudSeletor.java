/*
 * Resolves a drawable by its resource name in the app's own package at run time.
 */
package com.telmerel.workportal.widget.floatball.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class BackGroudSeletor {

    /** 按名称取 drawable 资源，没有时返回 null */
    public static Drawable getdrawble(String name, Context context) {
        // getIdentifier returns 0 for an unknown name, which becomes null here.
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }
}
