package com.google.android.exo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import res.StyleableRes;

/** A {@link FrameLayout} that resizes itself to match a specified aspect ratio. */
public final class AspectRatioFrameLayout extends FrameLayout {
    /** Width to height ratio; not applied while zero or negative. */
    public float a;
    /** Resize mode; 3 disables resizing. */
    public int b = 0;

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray array = context.getTheme().obtainStyledAttributes(attrs,
                    StyleableRes.attrs, 0, 0);
            try {
                // The mode stays 0 unless the first entry of StyleableRes.attrs is set.
                b = array.getInt(0, 0);
            } finally {
                // Runs even if getInt throws, so the TypedArray is always recycled.
                array.recycle();
            }
        }
    }

    /**
     * Returns the current aspect ratio resize mode.
     */
    public int getResizeMode() {
        return b;
    }

    /**
     * Set the aspect ratio that this {@link AspectRatioFrameLayout} should adhere to.
     * @param widthHeightRatio The width to height ratio.
     */
    public void setAspectRatio(float widthHeightRatio) {
        // An unchanged ratio skips requestLayout and avoids an extra layout pass.
        if (this.a != widthHeightRatio) {
            this.a = widthHeightRatio;
            requestLayout();
        }
    }

    /**
     * Set the aspect ratio resize mode.
     *
     * @param resizeMode Controls how a mismatch between the measured and the requested
     *     aspect ratio is resolved.
     */
    public void setResizeMode(int resizeMode) {
        if (this.b != resizeMode) {
            this.b = resizeMode;
            requestLayout();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The first measure always runs, so the early returns keep the plain FrameLayout size.
        if (b == 3 || a <= 0) {
            // Resizing disabled or aspect ratio not set.
            return;
        }

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        float viewAspectRatio = (float) width / height;
        // Example: a = 2.0 on a 1000x1000 measure gives a view ratio of 1.0 and a deformation of
        // 1.0, so the default mode keeps width 1000 and sets height 500, while mode 4 keeps height
        // 1000 and sets width 2000.
        float aspectDeformation = a / viewAspectRatio - 1;
        // Within 1% either way the first measurement is kept and no second pass runs.
        if (Math.abs(aspectDeformation) <= 0.01f) {
            // We're within the allowed tolerance.
            return;
        }

        switch (b) {
            case 1:
                // Keep the width, derive the height.
                height = (int) (width / a);
                break;
            case 2:
                // Keep the height, derive the width.
                width = (int) (height * a);
                break;
            case 4:
                // Enlarge one dimension so the view covers the measured area.
                if (aspectDeformation > 0) {
                    width = (int) (height * a);
                } else {
                    height = (int) (width / a);
                }
                break;
            // Mode 0 and any value not listed shrink one side so the content fits inside the
            // measured area.
            default:
                if (aspectDeformation > 0) {
                    height = (int) (width / a);
                } else {
                    width = (int) (height * a);
                }
                break;
        }
        // The derived sizes are forced as EXACTLY specs; the int casts truncate, so a side can
        // come out one pixel short.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
