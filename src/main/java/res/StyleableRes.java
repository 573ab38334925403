package res;

/** Styleable attributes of com.google.android.exo.ui.AspectRatioFrameLayout; its resize mode first. */
public final class StyleableRes {
    private StyleableRes() {}

    public static final int[] attrs = com.meltalio.readtome.R.styleable.AspectRatioFrameLayout;
}
