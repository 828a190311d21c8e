/*
 * Runs each tool screen under Robolectric on a photo placed in EditingActivity.bit, drives it with
 * synthetic touches and clicks, and checks both what is drawn and the bitmap Next writes back.
 * Colours are compared per byte with a tolerance of 2 because filters and blends round. The last
 * case checks that Compare and Back leave bit untouched.
 */
package com.cyderel.dslrcamera.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyderel.dslrcamera.R;
import com.cyderel.dslrcamera.View.HorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {
    /**
     * Distinct channels 200, 100, 50 let each channel be traced, e.g. the darken brush must halve
     * them to 100, 50, 25.
     */
    private static final int PHOTO = Color.rgb(200, 100, 50);

    /** A 100x80 photo in PHOTO, put where EditingActivity keeps it. */
    private static Bitmap photo() {
        Bitmap photo = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        return EditingActivity.bit = photo;
    }

    private static <T extends Activity> T start(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        // Drains the main looper so work queued during setup has run before any view is read or
        // touched.
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Touches a horizontal stroke from (x1, y) to (x2, y). */
    private static void stroke(View view, float x1, float x2, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x1, y);
        touch(view, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, y);
        touch(view, MotionEvent.ACTION_UP, x2, y);
        idle();
    }

    /** Brings the entry into view and taps it. */
    private static void tap(HorizontalListView strip, int position) {
        // Idling after setSelection lets the strip lay the entry out before its child is looked
        // up.
        strip.setSelection(position);
        idle();
        // Children are indexed from the first visible row, so the position is shifted by
        // getFirstVisiblePosition.
        View row = strip.getChildAt(position - strip.getFirstVisiblePosition());
        float x = (row.getLeft() + row.getRight()) / 2f, y = (row.getTop() + row.getBottom()) / 2f;
        touch(strip, MotionEvent.ACTION_DOWN, x, y);
        touch(strip, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    /** What the view shows at (x, y). */
    private static int shown(View view, int x, int y) {
        // Drawing into a fresh bitmap captures colour filters and layers the view draws, which bit
        // alone would not show.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    private static void assertColor(int expected, int actual) {
        // Checks blue, green, red and alpha, from the low byte up, each within 2.
        for (int shift = 0; shift < 32; shift += 8) {
            assertEquals(expected >> shift & 255, actual >> shift & 255, 2);
        }
    }

    @Test
    public void darkenBrushDarkensAndEraseBringsThePhotoBack() {
        photo();
        DarkenActivity activity = start(DarkenActivity.class);
        View darken = activity.findViewById(R.id.darken_Imageview);
        // Brushes y 20 from x 10 to 80, erases x 10 to 30 of it, then brushes y 60; strokes keep
        // their colour, the erased part and the gap at y 40 keep PHOTO.
        stroke(darken, 10, 80, 20);
        activity.findViewById(R.id.darken_ll_Erase).performClick();
        // Erase mode is shown by the Erase label taking R.color.custom_main.
        assertEquals(activity.getResources().getColor(R.color.custom_main), ((TextView) activity.findViewById(R.id.darken_tv_Erase)).getCurrentTextColor());
        stroke(darken, 10, 30, 20);
        activity.findViewById(R.id.darken_ll_Brush).performClick();
        stroke(darken, 10, 80, 60);
        activity.findViewById(R.id.darken_Next).performClick();

        Bitmap result = EditingActivity.bit;
        assertEquals(100, result.getWidth());
        assertColor(Color.rgb(100, 50, 25), result.getPixel(70, 20));
        assertColor(Color.rgb(100, 50, 25), result.getPixel(70, 60));
        assertColor(PHOTO, result.getPixel(15, 20));
        assertColor(PHOTO, result.getPixel(70, 40));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void effectEntriesEachChangeThePhotoAndNextBakesItIn() {
        photo();
        EffectActivity activity = start(EffectActivity.class);
        HorizontalListView strip = activity.findViewById(R.id.hvEffect);
        View main = activity.findViewById(R.id.effact_fl_Main);
        Set<Integer> looks = new HashSet<>();
        // Tapping from 18 down to 0 ends on entry 0, so the final read must be the plain photo; 19
        // distinct colours means every entry looks different at the centre.
        for (int position = 18; position >= 0; position--) {
            tap(strip, position);
            looks.add(shown(main, 50, 40));
        }
        assertEquals(19, looks.size());
        assertColor(PHOTO, shown(main, 50, 40));

        // Entry 1 must highlight its row and, once baked in by Next, leave the centre grey:
        // channels within 1 of each other and not PHOTO.
        tap(strip, 1);
        View row = strip.getChildAt(1 - strip.getFirstVisiblePosition());
        assertEquals(activity.getResources().getColor(R.color.custom_main), ((ColorDrawable) row.getBackground()).getColor());
        activity.findViewById(R.id.effact_Next).performClick();
        int grey = EditingActivity.bit.getPixel(50, 40);
        assertNotEquals(PHOTO, grey);
        assertEquals(Color.red(grey), Color.green(grey), 1);
        assertEquals(Color.green(grey), Color.blue(grey), 1);
    }

    @Test
    public void frameIsLaidOverThePhotoAndNextWritesTheCroppedSnapshot() {
        photo();
        FrameActivity activity = start(FrameActivity.class);
        // Entry 1's frame must give a 100x80 result whose left edge at (3, 40) matches the frame
        // drawable's pixel (5, 5) while the centre keeps the photo.
        tap(activity.findViewById(R.id.grid_Frame), 1);
        activity.findViewById(R.id.frame_Next).performClick();

        Bitmap result = EditingActivity.bit;
        assertEquals(100, result.getWidth());
        assertEquals(80, result.getHeight());
        int border = BitmapFactory.decodeResource(activity.getResources(), R.drawable.f1).getPixel(5, 5);
        assertColor(border, result.getPixel(3, 40));
        assertColor(PHOTO, result.getPixel(50, 40));
    }

    /** PorterDuff's OVERLAY of one channel of an opaque source over an opaque destination. */
    private static int overlay(int source, int destination) {
        // For a destination of 200, 2 x 200 >= 255 takes the second branch: a source of 128 gives
        // 255 - 2 x 127 x 55 / 255 = 255 - 54 = 201.
        return 2 * destination < 255 ? 2 * source * destination / 255
                : 255 - 2 * (255 - source) * (255 - destination) / 255;
    }

    @Test
    public void overlayBlendsWithItsEntrysModeAndNextWritesIt() {
        photo();
        OverLayActivity activity = start(OverLayActivity.class);
        HorizontalListView strip = activity.findViewById(R.id.grid_Overlay);
        View main = activity.findViewById(R.id.overlay_fl_Main);
        assertColor(PHOTO, shown(main, 50, 40));

        // Entry 3 must show each photo channel times the overlay's channel over 255, a multiply
        // blend, using the drawable's pixel (0, 0).
        tap(strip, 3);
        int c = BitmapFactory.decodeResource(activity.getResources(), R.drawable.overlay_3).getPixel(0, 0);
        assertColor(Color.rgb(200 * Color.red(c) / 255, 100 * Color.green(c) / 255, 50 * Color.blue(c) / 255), shown(main, 50, 40));

        // Entry 7 is paired with drawable overlay_9, and the written result must match OVERLAY
        // with the photo as destination.
        tap(strip, 7);
        activity.findViewById(R.id.overlay_Next).performClick();
        c = BitmapFactory.decodeResource(activity.getResources(), R.drawable.overlay_9).getPixel(0, 0);
        Bitmap result = EditingActivity.bit;
        assertEquals(100, result.getWidth());
        assertColor(Color.rgb(overlay(Color.red(c), 200), overlay(Color.green(c), 100), overlay(Color.blue(c), 50)), result.getPixel(50, 40));
    }

    @Test
    public void rotateFlipsTurnsAndNextWritesTheCroppedSnapshot() {
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        // Quadrants: red top-left, blue top-right, green bottom-left, yellow bottom-right, so each
        // flip or turn moves a known colour to the probe point.
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 40; y++) {
                photo.setPixel(x, y, x < 30 ? (y < 20 ? Color.RED : Color.GREEN) : (y < 20 ? Color.BLUE : Color.YELLOW));
            }
        }
        EditingActivity.bit = photo;
        RotateActivity activity = start(RotateActivity.class);
        View image = activity.findViewById(R.id.rotate_iv_Original_Image);
        View main = activity.findViewById(R.id.rotate_fl_Main);
        int left = image.getLeft() + 5, top = image.getTop() + 5;

        // A horizontal flip brings blue to the corner and marks its label; a second flip restores
        // red.
        activity.findViewById(R.id.lll_H_Flip).performClick();
        assertEquals(Color.BLUE, shown(main, left, top));
        assertEquals(activity.getResources().getColor(R.color.custom_main), ((TextView) activity.findViewById(R.id.tv_H_Flip)).getCurrentTextColor());
        activity.findViewById(R.id.lll_H_Flip).performClick();
        assertEquals(Color.RED, shown(main, left, top));
        activity.findViewById(R.id.lll_V_Flip).performClick();
        // A vertical flip brings green, and the horizontal label returns to white.
        assertEquals(Color.GREEN, shown(main, left, top));
        assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.tv_H_Flip)).getCurrentTextColor());
        activity.findViewById(R.id.lll_V_Flip).performClick();

        // Progress 90 on the seek bar turns the photo; Next must write 40x60 with green top-left
        // and blue bottom-right, as a clockwise quarter turn places those quadrants.
        activity.findViewById(R.id.lll_Rotate).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rotat_ll_pannel).getVisibility());
        ((SeekBar) activity.findViewById(R.id.Rotate_seek)).setProgress(90);
        activity.findViewById(R.id.rotate_Next).performClick();

        Bitmap result = EditingActivity.bit;
        assertEquals(40, result.getWidth());
        assertEquals(60, result.getHeight());
        assertEquals(Color.GREEN, result.getPixel(5, 5));
        assertEquals(Color.BLUE, result.getPixel(35, 55));
    }

    @Test
    public void compareShowsTheUneditedPhotoWhileHeldAndBackKeepsIt() {
        Bitmap photo = photo();
        FrameActivity activity = start(FrameActivity.class);
        tap(activity.findViewById(R.id.grid_Frame), 2);
        View compare = activity.findViewById(R.id.frame_iv_Compare);
        View unedited = activity.findViewById(R.id.frame_iv_CompareImage);
        // While Compare is held the unedited copy is visible, so (3, 40), where frame 2 would
        // draw, shows PHOTO; release hides it.
        touch(compare, MotionEvent.ACTION_DOWN, 5, 5);
        idle();
        assertEquals(View.VISIBLE, unedited.getVisibility());
        assertColor(PHOTO, shown(activity.findViewById(R.id.frame_fl_Main), 3, 40));
        touch(compare, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(View.GONE, unedited.getVisibility());

        // Back finishes without writing, so bit is still the very photo object set before start.
        activity.findViewById(R.id.frame_Back).performClick();
        assertTrue(activity.isFinishing());
        assertSame(photo, EditingActivity.bit);
    }
}
