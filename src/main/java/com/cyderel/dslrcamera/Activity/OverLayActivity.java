/*
 * Blends one of a fixed set of overlay textures onto the image held in EditingActivity.bit, using
 * a Porter-Duff mode chosen for each texture, and writes the result back to that field. Bind shows
 * a first blend with R.drawable.trans in OVERLAY mode. Each list tap decodes the chosen texture,
 * updates the static mode and blends again from the untouched source bitmap, so choices never
 * stack. overlayimage reads the static mode field, so mode has to be assigned before every call.
 * Next captures the container, trims its fully transparent edges and stores the result; the
 * compare view shows the unedited bitmap while pressed.
 */
package com.cyderel.dslrcamera.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyderel.dslrcamera.Adpter.OverlayAdpter;
import com.cyderel.dslrcamera.R;
import com.cyderel.dslrcamera.View.Glob;
import com.cyderel.dslrcamera.View.HorizontalListView;
import com.cyderel.dslrcamera.View.overlayModel;

import java.util.ArrayList;

public class OverLayActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView overlay_Back, overlay_Next, overlay_iv_CompareImage, overlay_iv_Compare, overlay_iv_Original_Image, iv_Overlay;
    private FrameLayout overlay_fl_Main;
    private HorizontalListView grid_Overlay;
    private OverlayAdpter ovetlayadpter;
    private ArrayList overlaylist;
    /**
     * Static so that the static overlayimage can read it. One value is shared by every instance of
     * this activity.
     */
    public static PorterDuff.Mode mode;
    /**
     * OverlayBit keeps the input unchanged so it can be blended again; bit holds the texture
     * decoded most recently.
     */
    private Bitmap OverlayBit, bit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_over_lay);
        OverlayBit = EditingActivity.bit;
        Bind();
    }

    private void Bind() {
        overlay_Back = (ImageView) findViewById(R.id.overlay_Back);
        overlay_Back.setOnClickListener(this);
        overlay_Next = (ImageView) findViewById(R.id.overlay_Next);
        overlay_Next.setOnClickListener(this);
        overlay_fl_Main = (FrameLayout) findViewById(R.id.overlay_fl_Main);
        iv_Overlay = (ImageView) findViewById(R.id.iv_Overlay);

        overlay_iv_Original_Image = (ImageView) findViewById(R.id.overlay_iv_Original_Image);
        overlay_iv_Original_Image.setImageBitmap(OverlayBit);
        overlay_iv_Original_Image.setOnClickListener(this);

        overlay_iv_CompareImage = (ImageView) findViewById(R.id.overlay_iv_CompareImage);
        overlay_iv_CompareImage.setImageBitmap(EditingActivity.bit);
        overlay_iv_Compare = (ImageView) findViewById(R.id.overlay_iv_Compare);
        overlay_iv_Compare.setOnTouchListener(new CompareTouchListener());

        grid_Overlay = (HorizontalListView) findViewById(R.id.grid_Overlay);
        overlayArrayList();
        ovetlayadpter = new OverlayAdpter(this, overlaylist);
        grid_Overlay.setAdapter(ovetlayadpter);

        grid_Overlay.setOnItemClickListener(new OverlayItemClickListener());
        // Assigned before the first overlayimage call below, because that method blends with
        // whatever this field holds.
        mode = PorterDuff.Mode.OVERLAY;
        bit = BitmapFactory.decodeResource(getResources(), R.drawable.trans);
        // Replaces the plain image set earlier in Bind with the first blended preview.
        overlay_iv_Original_Image.setImageBitmap(overlayimage(OverlayBit, bit));
    }

    /**
     * Returns a new bitmap with bmp1's size and config. bmp1 is drawn unchanged, then bmp2 is
     * scaled to exactly bmp1's width and height without filtering and drawn on top through the
     * current mode. For example, a 300x200 texture over a 1200x800 photo is stretched four times
     * in each direction, and its aspect ratio is not kept.
     */
    public static Bitmap overlayimage(Bitmap bmp1, Bitmap bmp2) {
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());

        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bmp2, bmp1.getWidth(), bmp1.getHeight(), false);
        Paint paint=new Paint();
        paint.setXfermode(new PorterDuffXfermode(mode));
        Canvas canvas = new Canvas(bmOverlay);
        // The null paint draws the base image with the default paint, so only the second draw uses
        // the blend mode.
        canvas.drawBitmap(bmp1, new Matrix(), null);
        canvas.drawBitmap(resizedBitmap, 0 , 0, paint);
        return  bmOverlay;
    }

    /**
     * Each entry pairs a list thumbnail, a full texture and the blend mode to use with it. The
     * fourth and fifth entries use MULTIPLY and the rest use OVERLAY.
     */
    private void overlayArrayList() {
        overlaylist = new ArrayList<>();
        overlaylist.add(new overlayModel(R.drawable.ic_panel_none, R.drawable.trans,PorterDuff.Mode.OVERLAY));
        overlaylist.add(new overlayModel(R.drawable.t_overlay_1, R.drawable.overlay_1,PorterDuff.Mode.OVERLAY));
        overlaylist.add(new overlayModel(R.drawable.t_overlay_2, R.drawable.overlay_2,PorterDuff.Mode.OVERLAY));
        overlaylist.add(new overlayModel(R.drawable.t_overlay_3, R.drawable.overlay_3,PorterDuff.Mode.MULTIPLY));
        overlaylist.add(new overlayModel(R.drawable.t_overlay_4, R.drawable.overlay_4,PorterDuff.Mode.MULTIPLY));
        overlaylist.add(new overlayModel(R.drawable.t_overlay_5, R.drawable.overlay_5,PorterDuff.Mode.OVERLAY));
        overlaylist.add(new overlayModel(R.drawable.t_overlay_6, R.drawable.overlay_6,PorterDuff.Mode.OVERLAY));
        overlaylist.add(new overlayModel(R.drawable.t_overlay_9, R.drawable.overlay_9,PorterDuff.Mode.OVERLAY));
        overlaylist.add(new overlayModel(R.drawable.t_overlay_10, R.drawable.overlay_10,PorterDuff.Mode.OVERLAY));
        overlaylist.add(new overlayModel(R.drawable.t_overlay_11, R.drawable.overlay_11,PorterDuff.Mode.OVERLAY));
        overlaylist.add(new overlayModel(R.drawable.t_overlay_12, R.drawable.overlay_12,PorterDuff.Mode.OVERLAY));
        overlaylist.add(new overlayModel(R.drawable.t_overlay_13, R.drawable.overlay_13,PorterDuff.Mode.OVERLAY));
        overlaylist.add(new overlayModel(R.drawable.t_overlay_14, R.drawable.overlay_14,PorterDuff.Mode.OVERLAY));
        overlaylist.add(new overlayModel(R.drawable.t_overlay_15, R.drawable.overlay_15,PorterDuff.Mode.OVERLAY));
    }

    /**
     * Renders the view tree at its laid-out size into an ARGB_8888 bitmap and trims it. A width or
     * height of zero makes Bitmap.createBitmap throw IllegalArgumentException.
     */
    private Bitmap getbitmap(View v) {
        int width = v.getWidth();
        int height = v.getHeight();
        Bitmap returnedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);

        v.draw(canvas);
        return CropBitmapTransparency(returnedBitmap);

    }

    /**
     * Crops to the tight box around pixels whose alpha is above 0, or returns null if there are
     * none. For example, visible pixels only in columns 2..5 and rows 0..1 give a 4x2 crop
     * starting at (2,0).
     */
    Bitmap CropBitmapTransparency(Bitmap bmp) {
        int minx = bmp.getWidth(), miny = bmp.getHeight(), maxx = -1, maxy = -1;
        for (int y = 0; y < bmp.getHeight(); y++) {
            for (int x = 0; x < bmp.getWidth(); x++) {
                // The mask strips the sign bits that the arithmetic shift copies in, leaving alpha
                // in the range 0..255.
                int alpha = (bmp.getPixel(x, y) >> 24) & 255;
                if (alpha > 0) // pixel is not transparent
                {
                    if (x < minx)
                        minx = x;
                    if (x > maxx)
                        maxx = x;
                    if (y < miny)
                        miny = y;
                    if (y > maxy)
                        maxy = y;
                }
            }
        }
        // The minimums start above the maximums and stay that way only when no pixel was visible.
        if ((maxx < minx) || (maxy < miny))
            return null; /* Bitmap is entirely transparent */

    /* crop bitmap to non-transparent area and return: */
        return Bitmap.createBitmap(bmp, minx, miny, (maxx - minx) + 1,
                (maxy - miny) + 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.overlay_Back:
                finish();
                break;
            case R.id.overlay_Next:
                // The stored value can be null when the captured container has no visible pixel.
                EditingActivity.bit = getbitmap(overlay_fl_Main);
                finish();
                break;
        }
    }

    class OverlayItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Updates the adapter's highlight before the preview is rebuilt.
            ovetlayadpter.setSelectedPosition(position);
            ovetlayadpter.notifyDataSetChanged();
            // The texture resource is decoded again on every tap and replaces the previous one in
            // bit.
            bit = BitmapFactory.decodeResource(getResources(), ((overlayModel)overlaylist.get(position)).frame());
            // The mode is read from the entry indexed by Glob.selectedPosition, and it has to be
            // set before the next line blends.
            mode=((overlayModel) overlaylist.get(Glob.selectedPosition)).overlaymode();
            // Always blends onto OverlayBit, not onto the current preview, so a new choice
            // replaces the previous texture instead of adding to it.
            overlay_iv_Original_Image.setImageBitmap(overlayimage(OverlayBit, bit));

        }
    }

    class CompareTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                // Consuming ACTION_DOWN keeps the gesture on this listener, so the ACTION_UP that
                // hides the image is delivered.
                case MotionEvent.ACTION_DOWN:
                    overlay_iv_CompareImage.setVisibility(View.VISIBLE);
                    return true;
                case MotionEvent.ACTION_UP:
                    overlay_iv_CompareImage.setVisibility(View.GONE);
                    return true;
            }
            return false;
        }
    }
}
