/*
 * Resizes views so sizes given against a fixed reference screen keep their proportions on the
 * actual display, optionally setting a bitmap as the background. The setViewSameScale overloads
 * derive one factor from the screen's height or width and multiply both given dimensions by it.
 * setViewFillWidthSameScame instead waits until the view is laid out, keeps its real width and
 * derives the height from the bitmap's aspect ratio. Both paths write through the view's layout
 * params, where a computed 0 leaves that dimension as it was.
 */
package com.belnetro.shangpinhealth.doctor.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class ScaleViewUtils {

    /**
     * Uses the bitmap's pixel size as the input dimensions, resizes the view, and then sets the
     * bitmap as its background.
     */
    public static void setViewSameScale(Activity activity, View view, boolean scaleWithHeight, Bitmap bitmap) {
        setViewSameScale(activity, view, scaleWithHeight, bitmap.getWidth(), bitmap.getHeight());
        view.setBackgroundDrawable(ImageUtil.bitmapToDrawable(activity, bitmap));
    }

    public static void setViewSameScale(Activity activity, View view, boolean scaleWithHeight, int psdViewWidth, int psdViewHeight) {
        float scale;
        // Worked example for width mode: a screen 621 px wide gives 621/1242 = 0.5, so an input of
        // 200×100 becomes 100×50.
        if (scaleWithHeight) {
            scale = (float) Tools.getDM(activity).heightPixels / 2208;
        } else {
            scale = (float) Tools.getDM(activity).widthPixels / 1242;
        }
        // The int cast truncates, so tiny inputs can become 0, and a 0 result is skipped when the
        // params are written.
        int viewWidth = (int) (psdViewWidth * scale);
        int viewHeight = (int) (psdViewHeight * scale);
        // The view must already have layout params, for example from being inside a layout;
        // getLayoutParams returns null otherwise.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (viewWidth != 0) params.width = viewWidth;
        if (viewHeight != 0) params.height = viewHeight;
        MLog.i("scale", "width=" + viewWidth + " height=" + viewHeight);
        view.setLayoutParams(params);
    }

    /**
     * Same write-back as the scaling overload, but with absolute sizes, for the pre-draw path.
     */
    private static void setViewWidthHeight(View view, int viewWidth, int viewHeight) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (viewWidth != 0) params.width = viewWidth;
        if (viewHeight != 0) params.height = viewHeight;
        MLog.i("scale", "width=" + viewWidth + " height=" + viewHeight);
        view.setLayoutParams(params);
    }

    public static void setViewFillWidthSameScame(final Activity activity, final View view, final Bitmap bitmap) {
        ViewTreeObserver vto = view.getViewTreeObserver();
        // The listener fires just before drawing, after layout, so getWidth returns the real width
        // rather than the 0 a view has before it is measured.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                final int width = view.getWidth();
                // Worked example: a view 1080 px wide with a 540×300 bitmap gives 1080/540 = 2.0,
                // and 2.0 × 300 = 600 px high.
                final int height = (int) (((float) width / bitmap.getWidth()) * bitmap.getHeight());
                MLog.e("aaaaaaaa", "width=" + width + " height=" + height);
                setViewWidthHeight(view, width, height);
                view.setBackgroundDrawable(ImageUtil.bitmapToDrawable(activity, bitmap));
                // Removing the listener makes the resize one-shot; otherwise each frame would
                // rerun it, and every setLayoutParams call requests another layout.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }
}
