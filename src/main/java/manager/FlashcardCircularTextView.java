package manager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView drawn on a filled circle with a ring around it (the flash card count badge). The
 * circle fits the smaller side; the ring is strokeWidth px wide.
 */
public class FlashcardCircularTextView extends AppCompatTextView {
    private final Paint solidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float strokeWidth;

    public FlashcardCircularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    public void setSolidColor(int color) {
        solidPaint.setColor(color);
        invalidate();
    }

    public void setStrokeWidth(int width) {
        strokeWidth = width;
        strokePaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - strokeWidth, solidPaint);
        if (strokeWidth > 0) canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - strokeWidth / 2f, strokePaint);
        super.onDraw(canvas);
    }
}
