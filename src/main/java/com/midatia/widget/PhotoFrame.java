/*
 * Draws a dimming overlay on a screen-sized offscreen bitmap, with a rounded-rectangle hole
 * punched at the current frame, plus an optional white border, a resize dot and corner drawables.
 * setupFrame sets both the committed frame and the displayed one. setupMove shifts the committed
 * frame by a drag offset, clamped to the screen, into the displayed frame, and finishFrame commits
 * it. hitMove tests against the committed frame. onDraw rebuilds the whole bitmap on every pass
 * and then copies it onto the view.
 */
package com.midatia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.midatia.common.BitmapCache;
import com.midatia.utils.Utils;
import com.dorvolor.R;

public class PhotoFrame extends RelativeLayout {

    private static final String TAG = PhotoFrame.class.getSimpleName();
    /**
     * Screen size in pixels from the default display, not the view's measured size; it sizes the
     * offscreen bitmap and bounds dragging.
     */
    int width = 0;
    int height = 0;
    private Paint paint;
    Canvas auxCanvas;
    /**
     * Offscreen bitmap that auxCanvas draws into; onDraw composes the overlay here before copying
     * it to the view.
     */
    Bitmap tempCanvas;
    private boolean inMove = false;
    private boolean resizable = false;
    private boolean drawCorners = false;
    private boolean hasBorder = false;

    /**
     * Committed frame; currentFrame is what gets drawn, and the two differ only between setupMove
     * and finishFrame.
     */
    private RectF baseFrame = null;
    private RectF currentFrame = null;

    PorterDuffXfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

    float resizeRadius = isInEditMode() ? 12 : Utils.getPixelsFromDp(12);
    PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

    Drawable cTopLeft = getResources().getDrawable(R.drawable.ic_top_left_corner, null);
    Drawable cTopRight = getResources().getDrawable(R.drawable.ic_top_right_corner, null);
    Drawable cBottomLeft = getResources().getDrawable(R.drawable.ic_bottom_left_corner, null);
    Drawable cBottomRight = getResources().getDrawable(R.drawable.ic_bottom_right_corner, null);
    private int cornerMargin = getResources().getDimensionPixelOffset(R.dimen.card_photo_corner_margin);
    private int TRANSPARENT;


    public PhotoFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }
    public PhotoFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        if(!isInEditMode()){
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            width = size.x;
            height = size.y;
        } else {
            width = 720;
            height = 1280;
        }
        // Runs before the bitmap exists, which is fine because it needs only width and height, set
        // just above.
        setupFrame(null);
        // On an OutOfMemoryError the bitmap cache is squeezed and the allocation is retried once;
        // a second failure propagates to the caller.
        try{
            tempCanvas = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }catch (OutOfMemoryError error) {
            Log.e(TAG, "notEnoughMemory!");
            //noinspection ConstantConditions
            BitmapCache.getInstance().squeeze();
            tempCanvas = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        tempCanvas.setHasAlpha(true);

        TRANSPARENT = getResources().getColor(R.color.transparent);
        tempCanvas.eraseColor(TRANSPARENT);
        auxCanvas = new Canvas(tempCanvas);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.PhotoFrame, defStyle, 0);

        // styleable indices: 0 = hasBorder, 1 = drawCorners
        drawCorners = attributes.getBoolean(1, false);
        hasBorder = attributes.getBoolean(0, false);

    }

    public void setupFrame(RectF baseFrame){

        // A null frame centres a 270x175 dp box on the screen; in the 720x1280 editor preview,
        // integer halving gives left 225, top 552, right 495, bottom 727.
        if(baseFrame == null) {
            int defaultWidth = isInEditMode() ? 270 : Utils.getPixelsFromDp(270);
            int defaultHeight = isInEditMode() ? 175 : Utils.getPixelsFromDp(175);
            this.baseFrame = new RectF((width - defaultWidth)/2, (height - defaultHeight)/2, (width + defaultWidth)/2, (height + defaultHeight)/2);
        } else
            this.baseFrame = baseFrame;

        // Both fields share one RectF here; setupMove assigns a new RectF rather than changing it.
        currentFrame = this.baseFrame;
        invalidate();
    }

    public void finishFrame(){
        baseFrame = currentFrame;
    }

    public boolean hitMove(PointF eventPoint){
        return baseFrame.contains(eventPoint.x, eventPoint.y);
    }

    /**
     * The offset is relative to the committed frame. When the moved box would leave the screen,
     * the offset is corrected by the overshoot and retried, one edge per call. For example, left
     * 10 with point.x -30 gives left -20, so the call retries with -10 and lands at left 0.
     */
    public void setupMove(PointF point){
        float top = baseFrame.top + point.y;
        float right = baseFrame.right + point.x;
        float bottom = baseFrame.bottom + point.y;
        float left = baseFrame.left + point.x;
        if(top < 0) setupMove(new PointF(point.x, point.y - top));
        else if(left < 0) setupMove(new PointF(point.x - left, point.y));
        else if(right > width) setupMove(new PointF(point.x - right + width, point.y));
        else if(bottom > height) setupMove(new PointF(point.x, point.y - bottom + height));
        else currentFrame = new RectF(left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas canvas){

        float radius = isInEditMode() ? 8 : Utils.getPixelsFromDp(8);
        float strokeWidth = isInEditMode() ? 2 : Utils.getPixelsFromDp(2);
        int colorOverlay = ContextCompat.getColor(getContext(), R.color.overlayColor);

        // Clears the previous pass so the hole does not keep earlier frame positions.
        auxCanvas.drawColor(TRANSPARENT, PorterDuff.Mode.CLEAR);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colorOverlay);
        auxCanvas.drawPaint(paint);
        // CLEAR erases the fill inside the rounded rectangle, leaving a see-through window; the
        // mode is then reset so later strokes paint normally.
        paint.setXfermode(porterDuffXfermode);
        auxCanvas.drawRoundRect(currentFrame, radius, radius, paint);
        paint.setXfermode(null);

        paint.setStyle(Paint.Style.STROKE);
        // Without a border the outline is stroked in the overlay colour at the paint's current
        // width.
        if(hasBorder) {
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(strokeWidth);
        }
        auxCanvas.drawRoundRect(currentFrame, radius, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        if(!inMove && isResizable())
            auxCanvas.drawCircle(currentFrame.right, currentFrame.top, resizeRadius, paint);
        if(drawCorners){
            drawFrameCorners();
        }
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawBitmap(tempCanvas, 0, 0 , paint);
        super.onDraw(canvas);
    }

    private void drawFrameCorners() {
    	int right, left, top, bottom, iw, ih;
    	
        // All four corners are sized from the top-left drawable's intrinsic size.
        iw = cTopLeft.getIntrinsicWidth();
        ih = cTopLeft.getIntrinsicHeight();
        
        left = (int) currentFrame.left;
        right = (int) currentFrame.right;
        top = (int) currentFrame.top;
        bottom = (int) currentFrame.bottom;
        
        // Each drawable's outer edge reaches cornerMargin past the frame corner; with left 100,
        // margin 4 and iw 24, the top-left spans x 96 to 120.
        cTopLeft.setBounds(left - cornerMargin, top - cornerMargin, left - cornerMargin + iw, top - cornerMargin + ih);
        cTopRight.setBounds(right - iw + cornerMargin, top - cornerMargin, right + cornerMargin, top - cornerMargin + ih);
        cBottomLeft.setBounds(left - cornerMargin, bottom - ih + cornerMargin, left - cornerMargin + iw, bottom + cornerMargin);
        cBottomRight.setBounds(right - iw + cornerMargin, bottom - ih + cornerMargin, right + cornerMargin, bottom + cornerMargin);
        
        cTopLeft.draw(auxCanvas);
        cTopRight.draw(auxCanvas);
        cBottomLeft.draw(auxCanvas);
        cBottomRight.draw(auxCanvas);
        
	}

	public RectF getBaseFrame(){
        return this.baseFrame;
    }

    public boolean isInMove() {
        return inMove;
    }

    public void setInMove(boolean inMove) {
        this.inMove = inMove;
    }

    public boolean isResizable() {
        return resizable;
    }

    public void setResizable(boolean resizable) {
        this.resizable = resizable;
    }

}
