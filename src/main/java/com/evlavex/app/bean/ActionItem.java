/*
 * Pairs a drawable with a title and, optionally, a class reference. The constructors that take a
 * Context resolve both from the app resources, and only the four-argument one sets clazz, which
 * stays null otherwise.
 */
package com.evlavex.app.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ActionItem {
    public Drawable mDrawable;
    public CharSequence mTitle;
    public Class clazz;

    public ActionItem(Drawable drawable, CharSequence title) {
        mDrawable = drawable;
        mTitle = title;
    }

    public ActionItem(Context context, int drawableId, int titleId) {
        mDrawable = context.getResources().getDrawable(drawableId);
        mTitle = context.getResources().getString(titleId);
    }

    public ActionItem(Context context, CharSequence title, int drawableId, Class clazz) {
        mDrawable = context.getResources().getDrawable(drawableId);
        this.mTitle = title;
        this.clazz = clazz;
    }
}
