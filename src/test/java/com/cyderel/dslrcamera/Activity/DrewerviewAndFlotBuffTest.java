/*
 * Checks two classes through their visible fields: strokes must clear Drewerview's paintBitmap
 * within the set width and resetBitmap must restore it, while FlotBuff must hold nine lines across
 * -1 to 1.
 */
package com.cyderel.dslrcamera.Activity;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrewerviewAndFlotBuffTest {
    /**
     * A stroke from x 10 to 90 at height y, passing the probe column x 50.
     */
    private static void stroke(Drewerview view, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 90, y, 0));
    }

    @Test
    public void drewerviewStrokesClearTheCopyAtTheirWidthAndResetRestoresIt() {
        Bitmap photo = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Drewerview view = new Drewerview(RuntimeEnvironment.getApplication(), photo);
        view.setPOINTSIZE(10);
        stroke(view, 40);
        // Width 10 clears y 40 but not y 52, 12 pixels off the line, and the source photo stays
        // red.
        assertEquals(0, Color.alpha(view.paintBitmap.getPixel(50, 40)));
        assertEquals(Color.RED, view.paintBitmap.getPixel(50, 52));
        assertEquals(Color.RED, photo.getPixel(50, 40));

        // Width 40 reaches 20 pixels off the line, so y 52 clears too.
        view.setPOINTSIZE(40);
        stroke(view, 40);
        assertEquals(0, Color.alpha(view.paintBitmap.getPixel(50, 52)));

        view.resetBitmap();
        assertEquals(Color.RED, view.paintBitmap.getPixel(50, 40));
    }

    @Test
    public void flotBuffHoldsNineRowsFromMinusOneToOneAndUploadsAndDraws() {
        FlotBuff buff = new FlotBuff();
        // 36 floats are 9 lines of x1, y1, x2, y2, row r at y = -1 + 0.25r, so row 8 lands on 1.
        assertEquals(36, buff.vertexBuffer.capacity());
        for (int row = 0; row < 9; row++) {
            float y = -1 + row * 0.25f;
            assertEquals(-1, buff.vertexBuffer.get(4 * row), 0);
            assertEquals(y, buff.vertexBuffer.get(4 * row + 1), 0);
            assertEquals(1, buff.vertexBuffer.get(4 * row + 2), 0);
            assertEquals(y, buff.vertexBuffer.get(4 * row + 3), 0);
        }
        // Upload and draw are only required not to throw.
        buff.uploadVertices();
        buff.draw();
    }
}
