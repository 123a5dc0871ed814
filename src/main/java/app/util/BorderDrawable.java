/*
 * Paints solid borders of one colour along the edges of its bounds. It reuses one ColorDrawable,
 * which draw re-bounds and paints once for each edge whose width is above zero. Widths are float
 * pixels, cut to int when bounds are set.
 */
package app.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class BorderDrawable extends Drawable {
    Rect tempRect = new Rect();
    private Drawable colorDrawable;
    /**
     * Each width defaults to 0, which skips that edge; only the bottom width has a setter here.
     */
    private float leftWidth;
    private float topWidth;
    private float rightWidth;
    private float bottomWidth;



    public BorderDrawable(int color) {
        this.colorDrawable = new ColorDrawable(color);
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public BorderDrawable setBottomWidth(float bottomWidth) {
        this.bottomWidth = bottomWidth;
        return this;
    }


    @Override
    public void draw(Canvas canvas) {
        Rect bounds = this.getBounds();
        int left = bounds.left;
        int top = bounds.top;
        int right = bounds.right;
        int bottom = bounds.bottom;
        if (this.leftWidth > 0) {
            // The left strip starts below the top border, so the two do not overlap in the corner.
            this.colorDrawable.setBounds(left, (int) (top + topWidth), (int) (left + leftWidth), bottom);
            this.colorDrawable.draw(canvas);
        }
        if (this.topWidth > 0) {
            this.colorDrawable.setBounds(left, top, right, (int) (top + topWidth));
            this.colorDrawable.draw(canvas);
        }

        if (this.rightWidth > 0) {
            this.colorDrawable.setBounds((int) (right - rightWidth), top, right, bottom);
            this.colorDrawable.draw(canvas);
        }
        if (this.bottomWidth > 0) {
            // Example: bounds (0,0,100,50) with bottomWidth 2 give the strip (0,48,100,50).
            this.colorDrawable.setBounds(left, (int) (bottom - bottomWidth), right, bottom);
            this.colorDrawable.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        this.invalidateSelf();
        return false;
    }
}
