/*
 * Lets the user lay one of a fixed set of frame drawables over the image held in
 * EditingActivity.bit, then writes the framed result back to that same static field. onCreate
 * takes the shared bitmap, and Bind sizes the container to it and wires the back, next, compare
 * and frame-list listeners. Picking a list entry swaps the drawable on the frame ImageView. Next
 * renders the whole container to a new bitmap, trims its fully transparent border and stores it.
 * The compare image shows the unedited bitmap only while a finger is held on the compare button.
 */
package com.cyderel.dslrcamera.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyderel.dslrcamera.Adpter.FrameAdpter;
import com.cyderel.dslrcamera.R;
import com.cyderel.dslrcamera.View.FrameModel;
import com.cyderel.dslrcamera.View.HorizontalListView;

import java.util.ArrayList;

public class FrameActivity extends AppCompatActivity implements View.OnClickListener{
    private Bitmap frameBit;
    private ImageView frame_iv_Original_Image, iv_Frame,frame_iv_Compare,frame_iv_CompareImage,frame_Back,frame_Next;
    private FrameLayout frame_fl_Main;
    private HorizontalListView grid_Frame;
    private FrameAdpter frameadpter;
    private ArrayList framelist;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        // The shared bitmap must be non-null before this activity starts, because Bind reads its
        // width and height straight away.
        frameBit = EditingActivity.bit;
        Bind();
    }

    private void Bind() {
        frame_Back = (ImageView) findViewById(R.id.frame_Back);
        frame_Back.setOnClickListener(this);
        frame_Next = (ImageView) findViewById(R.id.frame_Next);
        frame_Next.setOnClickListener(this);

        frame_fl_Main=(FrameLayout)findViewById(R.id.frame_fl_Main);
        // Sizing the container to the bitmap's pixel size makes the frame view cover exactly the
        // photo's area, centred in the parent.
        frame_fl_Main.setLayoutParams(new FrameLayout.LayoutParams(frameBit.getWidth(), frameBit.getHeight(), Gravity.CENTER));
        iv_Frame=(ImageView)findViewById(R.id.iv_Frame);
        frame_iv_Original_Image=(ImageView)findViewById(R.id.frame_iv_Original_Image);
        frame_iv_Original_Image.setImageBitmap(frameBit);
        frame_iv_Original_Image.setOnClickListener(this);

        frame_iv_CompareImage=(ImageView)findViewById(R.id.frame_iv_CompareImage);
        frame_iv_CompareImage.setImageBitmap(EditingActivity.bit);
        frame_iv_Compare=(ImageView)findViewById(R.id.frame_iv_Compare);
        frame_iv_Compare.setOnTouchListener(new CompareTouchListener());

        grid_Frame=(HorizontalListView)findViewById(R.id.grid_Frame);
        FrameArrayList();
        frameadpter= new FrameAdpter(this, framelist);
        grid_Frame.setAdapter(frameadpter);

        grid_Frame.setOnItemClickListener(new FrameItemClickListener());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.frame_Back:
                finish();
                break;
            case R.id.frame_Next:
                // Whatever getbitmap returns becomes the shared bitmap, including null when the
                // capture has no visible pixel.
                EditingActivity.bit = getbitmap(frame_fl_Main);
                finish();
                break;

        }
    }
    /**
     * Draws the view and its children into an ARGB_8888 bitmap of the view's current size. The
     * view must already be laid out, because Bitmap.createBitmap throws IllegalArgumentException
     * for a zero width or height.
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
     * Finds the smallest box that holds every pixel with non-zero alpha, checking each pixel once.
     * For a 4x3 bitmap whose only visible pixels are (1,1) and (2,1), minx=1, maxx=2, miny=1 and
     * maxy=1, which gives a 2x1 crop starting at (1,1).
     */
    Bitmap CropBitmapTransparency(Bitmap bmp) {
        int minx = bmp.getWidth(), miny = bmp.getHeight(), maxx = -1, maxy = -1;
        for (int y = 0; y < bmp.getHeight(); y++) {
            for (int x = 0; x < bmp.getWidth(); x++) {
                // getPixel returns a packed ARGB int, and the shift is arithmetic, so the mask is
                // needed: 0x80FF0000 >> 24 gives 0xFFFFFF80, and & 255 leaves an alpha of 128.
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
        // The starting values put each minimum above its maximum, so they stay crossed only if no
        // pixel was visible.
        if ((maxx < minx) || (maxy < miny))
            return null; /* Bitmap is entirely transparent */

    /* crop bitmap to non-transparent area and return: */
        return Bitmap.createBitmap(bmp, minx, miny, (maxx - minx) + 1,
                (maxy - miny) + 1);
    }

    /**
     * The order added here is the list order, so the position passed to FrameItemClickListener
     * indexes this list directly.
     */
    private void FrameArrayList() {
        framelist=new ArrayList();
        framelist.add(new FrameModel(R.drawable.ic_panel_none,R.drawable.trans));
        framelist.add(new FrameModel(R.drawable.fs1,R.drawable.f1));
        framelist.add(new FrameModel(R.drawable.fs2,R.drawable.f2));
        framelist.add(new FrameModel(R.drawable.fs3,R.drawable.f3));
        framelist.add(new FrameModel(R.drawable.fs4,R.drawable.f4));
        framelist.add(new FrameModel(R.drawable.fs5,R.drawable.f5));
        framelist.add(new FrameModel(R.drawable.fs6,R.drawable.f6));
        framelist.add(new FrameModel(R.drawable.fs7,R.drawable.f7));
        framelist.add(new FrameModel(R.drawable.fs8,R.drawable.f8));
        framelist.add(new FrameModel(R.drawable.fs9,R.drawable.f9));
        framelist.add(new FrameModel(R.drawable.fs10,R.drawable.f10));
        framelist.add(new FrameModel(R.drawable.fs11,R.drawable.f11));
        framelist.add(new FrameModel(R.drawable.fs12,R.drawable.f12));
        framelist.add(new FrameModel(R.drawable.fs13,R.drawable.f13));
        framelist.add(new FrameModel(R.drawable.fs14,R.drawable.f14));
        framelist.add(new FrameModel(R.drawable.fs15,R.drawable.f15));
    }

    class FrameItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter is given the new selection and then redrawn, so the highlighted
            // thumbnail follows the tap.
            frameadpter.setSelectedPosition(position);
            frameadpter.notifyDataSetChanged();
            // The cast is needed because framelist is a raw ArrayList.
            iv_Frame.setImageResource(((FrameModel) framelist.get(position)).Frame());
        }
    }

    class CompareTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                // Returning true on ACTION_DOWN keeps the rest of the gesture coming to this
                // listener, so the ACTION_UP that hides the image arrives.
                case MotionEvent.ACTION_DOWN:
                    frame_iv_CompareImage.setVisibility(View.VISIBLE);
                    return true;
                case MotionEvent.ACTION_UP:
                    frame_iv_CompareImage.setVisibility(View.GONE);
                    return true;
            }
            return false;
        }
    }

}
