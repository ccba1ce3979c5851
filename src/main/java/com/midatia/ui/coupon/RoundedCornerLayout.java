/*
 * Clips a FrameLayout's rendered content to a rectangle whose chosen corners are rounded, with
 * four corner flags and one shared radius read from XML attributes. init turns these into an
 * eight-value radii array. draw renders the children into an offscreen bitmap, erases what lies
 * outside the rounded shape with a cached alpha mask, and copies the result to the real canvas.
 */
package com.midatia.ui.coupon;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dorvolor.R;

public class RoundedCornerLayout extends FrameLayout {

    private Paint paint;
    private Paint maskPaint;
    /**
     * Radii in the x/y-pair order Path.addRoundRect expects: top-left, top-right, bottom-right,
     * bottom-left; a corner whose flag is off gets 0.
     */
    private float[] corners = null;
    private Bitmap maskBitmap;
    private float cornerRadius;
    private static final float CORNER_RADIUS = 16f;

    public RoundedCornerLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    public RoundedCornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public RoundedCornerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.RoundedCornerLayout, 0, 0);

        // Indices into R.styleable.RoundedCornerLayout
        boolean cTL = a.getBoolean(3, false);
        boolean cTR = a.getBoolean(4, false);
        boolean cBR = a.getBoolean(1, false);
        boolean cBL = a.getBoolean(0, false);

        // A missing radius defaults to 0, which leaves every corner square even when its flag is
        // set.
        this.cornerRadius = a.getDimension(2, 0);

        // Example: radius 16 with only the top-left and bottom-right flags set gives
        // {16,16,0,0,16,16,0,0}.
        corners = new float[]{
                cTL ? cornerRadius : 0, cTL ? cornerRadius : 0,
                cTR ? cornerRadius : 0, cTR ? cornerRadius : 0,
                cBR ? cornerRadius : 0, cBR ? cornerRadius : 0,
                cBL ? cornerRadius : 0, cBL ? cornerRadius : 0
        };

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // With CLEAR, each opaque mask pixel erases the matching offscreen pixel instead of
        // painting over it.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Without this the framework may skip draw for this ViewGroup, and the clipping would
        // never run.
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap offscreenBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas offscreenCanvas = new Canvas(offscreenBitmap);
        // Children are drawn off screen first, so the mask erases only their pixels and not what
        // lies beneath on the real canvas.
        super.draw(offscreenCanvas);

        // The mask is built from the canvas size and reused for later draws while that size stays the same.
        if (maskBitmap == null || maskBitmap.getWidth() != canvas.getWidth()
                || maskBitmap.getHeight() != canvas.getHeight()) {
            maskBitmap = createMask(canvas.getWidth(), canvas.getHeight());
        }

        offscreenCanvas.drawBitmap(maskBitmap, 0f, 0f, maskPaint);
        canvas.drawBitmap(offscreenBitmap, 0f, 0f, paint);

    }

    /**
     * Builds an inverse mask: the whole bitmap is filled opaque, then the rounded rectangle is
     * cleared, so only the cut-off corner areas stay opaque and are erased in draw.
     */
    private synchronized Bitmap createMask(int width, int height) {
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(mask);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, width, height, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        Path path = new Path();
        RectF rectF = new RectF(0, 0, width, height);
        path.addRoundRect(rectF, corners, Path.Direction.CW);
        canvas.drawPath(path, paint);

        return mask;
    }
}
