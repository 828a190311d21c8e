/*
 * A custom view that erases pixels from a working copy of a bitmap along the user's finger
 * strokes. The constructor paints the source into paintBitmap through drawCanvas. Each touch event
 * extends currentPath and redraws it onto that canvas with a CLEAR stroke, whose width is read
 * from pointSize at every event. onDraw only copies paintBitmap to the screen, and resetBitmap
 * paints the source back over the working copy.
 */
package com.cyderel.dslrcamera.Activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class Drewerview extends View implements View.OnTouchListener {

    private final PorterDuffXfermode clearXfermode;
    private final PorterDuffXfermode screenXfermode;
    int touchX;
    int touchY;
    Bitmap paintBitmap;
    Bitmap sourceBitmap;
    Path currentPath;
    Paint strokePaint;
    Canvas drawCanvas;
    private ArrayList pathHistory = new ArrayList();
    private ArrayList removedPaths = new ArrayList();
    /**
     * Stroke width in view pixels. Because it is applied to the paint on each touch event, a
     * change through setPOINTSIZE affects a stroke in progress from its next event on.
     */
    private float pointSize = 50.0f;

    public Drewerview(Context context, Bitmap bitmap) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOnTouchListener(this);

        this.screenXfermode = new PorterDuffXfermode(PorterDuff.Mode.SCREEN);
        this.clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

        // The working bitmap matches the source size, and onDraw draws it at 0,0 without scaling,
        // so touch coordinates map one-to-one onto bitmap pixels.
        paintBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        sourceBitmap = bitmap;

        drawCanvas = new Canvas();
        drawCanvas.setBitmap(paintBitmap);
        drawCanvas.drawBitmap(sourceBitmap, 0.0f, 0.0f, null);

        // Strokes clear the pixels they pass over
        strokePaint = new Paint();
        // CLEAR sets the destination pixels to transparent whatever the paint's colour, so the
        // zero alpha plays no part in the result.
        strokePaint.setAlpha(0);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setXfermode(clearXfermode);
        strokePaint.setAntiAlias(true);

        currentPath = new Path();
        pathHistory.add(currentPath);
    }

    public void resetBitmap() {
        // Draws the source over the working copy with default source-over blending, so cleared
        // transparent pixels take the source back; recorded paths are not replayed.
        drawCanvas.drawBitmap(sourceBitmap, 0, 0, null);
        invalidate();
    }

    public float getPOINTSIZE() {
        return pointSize;
    }

    public void setPOINTSIZE(float size) {
        pointSize = size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(paintBitmap, 0.0f, 0.0f, null);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Coordinates are truncated to whole pixels, e.g. 12.7 becomes 12.
        touchX = (int) motionEvent.getX();
        touchY = (int) motionEvent.getY();
        strokePaint.setStrokeWidth(pointSize);
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentPath.moveTo(touchX, touchY);
                // Each event redraws the whole path so far, not only the new segment. Clearing a
                // pixel twice gives the same result, so the overlapping repeats are harmless.
                drawCanvas.drawPath(currentPath, strokePaint);
                break;

            case MotionEvent.ACTION_MOVE:
                currentPath.lineTo(touchX, touchY);
                drawCanvas.drawPath(currentPath, strokePaint);
                break;

            case MotionEvent.ACTION_UP:
                currentPath.lineTo(touchX, touchY);
                drawCanvas.drawPath(currentPath, strokePaint);
                pathHistory.add(currentPath);
                // A fresh Path starts the next stroke, so the next ACTION_DOWN does not connect to
                // this one.
                currentPath = new Path();
                break;

            default:
                // Other actions, such as ACTION_CANCEL, are not consumed and skip the invalidate.
                return false;
        }
        invalidate();
        return true;
    }
}
