/*
 * Drives EditingActivity under Robolectric through both ways a photo arrives. One case hands a PNG
 * as intent data and checks that bit is decoded and shown, that each of the five buttons starts
 * its own tool, and that a replaced bit is shown after pause and resume. The other starts without
 * data and checks the picker request and that a cancelled pick or a non-image file closes the
 * screen.
 */
package com.cyderel.dslrcamera.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.cyderel.dslrcamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class EditingActivityTest {
    /**
     * Writes the bytes to a fresh temp file and returns its file Uri, which the activity opens
     * through its ContentResolver.
     */
    private static Uri file(String name, byte[] bytes) throws IOException {
        File file = File.createTempFile(name, null);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return Uri.fromFile(file);
    }

    /**
     * Reads the bitmap behind the main image view and expects a BitmapDrawable there.
     */
    private static Bitmap shown(Activity activity) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.editing_iv_Image)).getDrawable()).getBitmap();
    }

    @Test
    public void opensThePhotoItIsGivenAndEachButtonOpensItsTool() throws IOException {
        Bitmap photo = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encoding to PNG gives decodeStream real image data, and passing it as intent data skips
        // the picker.
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        ActivityController<EditingActivity> controller = Robolectric.buildActivity(EditingActivity.class,
                new Intent(Intent.ACTION_VIEW, file("photo", png.toByteArray()))).setup();
        EditingActivity activity = controller.get();
        assertEquals(30, EditingActivity.bit.getWidth());
        // The view must hold bit itself, the same instance.
        assertSame(EditingActivity.bit, shown(activity));

        int[] buttons = {R.id.editing_Darken, R.id.editing_Effect, R.id.editing_Frame, R.id.editing_Overlay, R.id.editing_Rotate};
        Class<?>[] tools = {DarkenActivity.class, EffectActivity.class, FrameActivity.class, OverLayActivity.class, RotateActivity.class};
        // Each click records one started intent, and getNextStartedActivity takes them in order.
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(tools[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        // Replacing bit as a tool would, then pausing and resuming, must rebind the view to the
        // new bitmap.
        EditingActivity.bit = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        controller.pause().resume();
        assertSame(EditingActivity.bit, shown(activity));
    }

    @Test
    public void withNoPhotoAsksThePickerAndClosesWhenNoImageComes() throws IOException {
        EditingActivity activity = Robolectric.buildActivity(EditingActivity.class).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // A cancelled pick finishes the screen.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());

        activity = Robolectric.buildActivity(EditingActivity.class).setup().get();
        pick = shadowOf(activity).getNextStartedActivityForResult();
        // A pick of text bytes decodes to no bitmap, which also finishes the screen.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(file("notes", "no image".getBytes())));
        assertTrue(activity.isFinishing());
    }
}
