/*
 * Shows a bitmap that can be dragged with one finger, and scaled and rotated with a two-finger
 * pinch. onTouch feeds each event to a TouchManager and updates position, scale and angle. onDraw
 * rebuilds a matrix from those values every frame: it centres the bitmap on the origin, rotates,
 * scales, then moves it to position. onMeasure sizes the view to the bitmap's aspect ratio at the
 * given width, and resets scale so the bitmap fills that width. Debug mode also draws the touch
 * points and the lines between them.
 */
package com.midatia.gesturesWidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BitmapManipulationView extends View implements
    View.OnTouchListener {

    private Bitmap bitmap = null;
    private int bWidth = 0;
    private int bHeight = 0;
    private Matrix transform = new Matrix();
    private Vector2D position = new Vector2D();
    /**
     * This is the width-fit factor from onMeasure, multiplied by each pinch ratio.
     */
    private float scale = 1;
    /**
     * Held in radians and accumulated from pinch rotation; it is converted to degrees when
     * drawing.
     */
    private float angle = 0;
    private TouchManager touchManager = new TouchManager(2);
    private Paint paint;
    private boolean isInitialized = false;
    private boolean debug = false;
    private Vector2D vca = null, vcb = null, vpa = null, vpb = null;
    /**
     * Extra rotation in degrees, always added. preScale is applied only when doDraw is called with
     * withPrescale, which onDraw always passes.
     */
    private float preRotate;
    private float preScale;

    public BitmapManipulationView(Context context) {
	super(context);
	setOnTouchListener(this);
	preRotate = 0.0f;
	preScale = 1.0f;
	paint = new Paint();
    }

    public BitmapManipulationView(Context context, Bitmap bitmap) {
	super(context);
	setOnTouchListener(this);
	preRotate = 0.0f;
	preScale = 1.0f;
	paint = new Paint();
	setBitmap(bitmap);
    }

    public BitmapManipulationView(Context context, AttributeSet attrs) {
	super(context, attrs);
	setOnTouchListener(this);
	preRotate = 0.0f;
	preScale = 1.0f;
	paint = new Paint();
    }

    public BitmapManipulationView(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
	setOnTouchListener(this);
	preRotate = 0.0f;
	preScale = 1.0f;
	paint = new Paint();
    }

    /**
     * A null bitmap is stored, but bWidth, bHeight and angle keep their old values and no relayout
     * is requested.
     */
    public void setBitmap(Bitmap bitmap) {
	this.bitmap = bitmap;
	if (bitmap != null) {
	    this.bWidth = bitmap.getWidth();
	    this.bHeight = bitmap.getHeight();
	    angle = 0.0f;
	    requestLayout();
	    invalidate();
	}
    }

    public Bitmap getBitmap() {
	return this.bitmap;
    }

    public void setPreRotate(float degrees) {
	this.preRotate = degrees;
    }

    public void setPreScale(float scale) {
	this.preScale = scale;
    }

    private static Paint makePaint() {
	Paint result = new Paint();
	result.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
	return result;
    }

    public void doDraw(Canvas canvas, boolean withPrescale) {
	// Centring waits for the first draw because the view size is only known after layout; after
	// that, only touches move position.
	if (!isInitialized) {
	    final int width = getWidth();
	    final int height = getHeight();
	    position.set(width / 2, height / 2); // Set position to
						 // center
	    isInitialized = true;
	}
	transform.reset();
	// Shifting the bitmap centre to the origin first makes rotation and scale pivot on that
	// centre: a 200x100 bitmap is moved by (-100, -50).
	transform.postTranslate(-bWidth / 2.0f, -bHeight / 2.0f);
	transform.postRotate(getDegreesFromRadians(angle) + preRotate);
	if (withPrescale) {
	    transform.postScale(scale * preScale, scale * preScale);
	} else {
	    transform.postScale(scale, scale);
	}
	transform.postTranslate(position.getX(), position.getY());

	// Clearing to transparent keeps the previous frame from showing through.
	canvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
	if (bitmap != null) {
	    canvas.drawBitmap(bitmap, transform, paint);
	}
	if (debug) {
	    try {
		paint.setColor(0xff007f00);
		canvas.drawCircle(vca.getX(), vca.getY(), 64.0f, paint);
		paint.setColor(0xff7f0000);
		canvas.drawCircle(vcb.getX(), vcb.getY(), 64.0f, paint);
		paint.setColor(0xffff0000);
		canvas.drawLine(vpa.getX(), vpa.getY(), vpb.getX(), vpb.getY(),
		    paint);
		paint.setColor(0xff00ff00);
		canvas.drawLine(vca.getX(), vca.getY(), vcb.getX(), vcb.getY(),
		    paint);
	    } catch (NullPointerException x) {
		/*
		 * normal situation: just don't show touch circles when they're
		 * not available
		 */
	    }
	}
    }

    @Override
    protected void onDraw(Canvas canvas) {
	super.onDraw(canvas);
	doDraw(canvas, true);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
	// Debug points are cleared on each event so that stale ones are not drawn.
	vca = null;
	vcb = null;
	vpa = null;
	vpb = null;
	try {
	    touchManager.update(event);
	    if (touchManager.getPressCount() == 1) {
		vca = touchManager.getPoint(0);
		vpa = touchManager.getPreviousPoint(0);
		// With one finger, the bitmap moves by that pointer's delta since the last event.
		position.add(touchManager.moveDelta(0));
	    } else if (touchManager.getPressCount() == 2) {
		vca = touchManager.getPoint(0);
		vpa = touchManager.getPreviousPoint(0);
		vcb = touchManager.getPoint(1);
		vpb = touchManager.getPreviousPoint(1);
		Vector2D currentVector = touchManager.getVector(0, 1);
		Vector2D previousVector = touchManager
		    .getPreviousVector(0, 1);

		float previousLength = currentVector.getLength();
		float currentLength = previousVector.getLength();
		// Scale is multiplied by the current finger span divided by the previous span: spreading
		// from 100 to 150 px multiplies it by 1.5. The step is skipped when the previous span is
		// zero.
		if (currentLength != 0.0f) {
		    this.scale *= previousLength / currentLength;
		}

		double deltaAngle = Vector2D.getSignedAngleBetween(
		    currentVector, previousVector);
		// The signed angle between the two finger vectors is subtracted from angle, so the bitmap
		// turns with the fingers.
		this.angle -= deltaAngle;
	    }
	    invalidate();
	} catch (Throwable x) {
	    /*
	     * touch handling errors are ignored
	     */
	}
	// The event is always consumed so that later move events keep arriving.
	return true;
    }

    private static float getDegreesFromRadians(float angle) {
	// For example, π/2 radians gives 90 degrees.
	return (float) (180.0 * angle / Math.PI);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	int width = MeasureSpec.getSize(widthMeasureSpec);
	int height = MeasureSpec.getSize(heightMeasureSpec);
	Bitmap bitmap = getBitmap();
	if (width != 0 && this.bWidth != 0) {
	    // Each measure pass resets scale to view width / bitmap width, discarding pinch zoom: a
	    // 1000 px bitmap in a 500 px view gives 0.5.
	    this.scale = (float) width / (float) (this.bWidth);
	} else {
	    this.scale = 1.0f;
	}

	// Height follows the bitmap's aspect ratio: a 500 px width with a 1000x600 bitmap gives a
	// height of 300.
	if (bitmap != null && bitmap.getWidth() != 0) {
	    height = width * bitmap.getHeight() / bitmap.getWidth();
	}

	setMeasuredDimension(width, height);
    }

    public Matrix getTransform() {
	return transform;
    }

    public boolean isDebug() {
	return debug;
    }

    public void setDebug(boolean debug) {
	this.debug = debug;
    }
}
