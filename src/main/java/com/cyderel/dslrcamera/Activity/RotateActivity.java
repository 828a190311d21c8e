/*
 * Lets the user mirror the image from EditingActivity.bit horizontally or vertically and turn it
 * to a slider angle, then saves the visible result back to that field. All three edits are view
 * properties on the preview ImageView, and the bitmap's pixels are not changed. Next captures the
 * edits by drawing the whole container into a bitmap and trimming its fully transparent edges. The
 * three tool buttons share one highlight scheme: callcolor turns all of them white, then the
 * tapped one is tinted. Only the rotate tool shows the slider panel, which slides up into view,
 * and the flip tools hide it.
 */
package com.cyderel.dslrcamera.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyderel.dslrcamera.R;

public class RotateActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * rotatebit1 is given the same reference as rotatebit, not a copy.
     */
    private Bitmap rotatebit,rotatebit1;
    private FrameLayout fl_ListPanel;
    private LinearLayout lll_H_Flip, lll_V_Flip, lll_Rotate, rotat_ll_pannel, rotate_ll_Footer;
    private TextView tv_H_Flip, tv_V_Flip, tv_Rotate;
    private ImageView rotate_Back, rotate_Next, rotate_iv_CompareImage, rotate_iv_Compare, ll_Rotate, ll_H_Flip, ll_V_Flip, rotate_iv_Original_Image;
    private FrameLayout rotate_fl_Main;
    private SeekBar Rotate_seek;
    /**
     * true means the preview is not currently mirrored on that axis. Each tap flips the flag
     * together with the view's rotation.
     */
    private boolean horizontalFlipState = true;
    private boolean verticalFlipState = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rotate);
        rotatebit = EditingActivity.bit;
        rotatebit1=rotatebit;
        Bind();
    }

    private void Bind() {
        rotate_Back = (ImageView) findViewById(R.id.rotate_Back);
        rotate_Back.setOnClickListener(this);
        rotate_Next = (ImageView) findViewById(R.id.rotate_Next);
        rotate_Next.setOnClickListener(this);

        rotate_fl_Main = (FrameLayout) findViewById(R.id.rotate_fl_Main);
        rotate_iv_Original_Image = (ImageView) findViewById(R.id.rotate_iv_Original_Image);
        rotate_iv_Original_Image.setImageBitmap(rotatebit);

        fl_ListPanel = (FrameLayout) findViewById(R.id.fl_ListPanel);
        rotate_ll_Footer = (LinearLayout) findViewById(R.id.rotate_ll_Footer);
        lll_H_Flip = (LinearLayout) findViewById(R.id.lll_H_Flip);
        lll_H_Flip.setOnClickListener(this);
        lll_V_Flip = (LinearLayout) findViewById(R.id.lll_V_Flip);
        lll_V_Flip.setOnClickListener(this);
        lll_Rotate = (LinearLayout) findViewById(R.id.lll_Rotate);
        lll_Rotate.setOnClickListener(this);

        ll_H_Flip = (ImageView) findViewById(R.id.ll_H_Flip);
        ll_V_Flip = (ImageView) findViewById(R.id.ll_V_Flip);
        ll_Rotate = (ImageView) findViewById(R.id.ll_Rotate);

        tv_H_Flip = (TextView) findViewById(R.id.tv_H_Flip);
        tv_V_Flip = (TextView) findViewById(R.id.tv_V_Flip);
        tv_Rotate = (TextView) findViewById(R.id.tv_Rotate);

        rotat_ll_pannel = (LinearLayout) findViewById(R.id.rotat_ll_pannel);
        Rotate_seek = (SeekBar) findViewById(R.id.Rotate_seek);
        Rotate_seek.setOnSeekBarChangeListener(new RotateSeekListener());

        rotate_iv_CompareImage = (ImageView) findViewById(R.id.rotate_iv_CompareImage);
        // The compare view shows the unedited input, because the edits exist only on the preview
        // view.
        rotate_iv_CompareImage.setImageBitmap(EditingActivity.bit);
        rotate_iv_Compare = (ImageView) findViewById(R.id.rotate_iv_Compare);
        rotate_iv_Compare.setOnTouchListener(new CompareTouchListener());
    }

    @Override
    public void onClick(View v) {
        // Created on every click but used only by the rotate tool, where it moves the panel from
        // 200 pixels below its place up into position.
        Animation anim=new TranslateAnimation(0, 0, 200, 0);
        switch (v.getId()) {
            case R.id.rotate_Back:
                rotat_ll_pannel.setVisibility(View.GONE);
                finish();
                break;
            case R.id.rotate_Next:
                rotat_ll_pannel.setVisibility(View.GONE);
                // Drawing the container applies the preview's rotation and flips, because a parent
                // draws each child through that child's transform. The stored result can be null
                // if nothing visible was captured.
                EditingActivity.bit = getbitmap(rotate_fl_Main);
                finish();
                break;
            case R.id.lll_H_Flip:
                // callcolor must run before the tint lines below, so that only the tapped tool
                // stays highlighted.
                callcolor();
                rotat_ll_pannel.setVisibility(View.GONE);
                ll_H_Flip.setColorFilter(getResources().getColor(R.color.custom_main));
                tv_H_Flip.setTextColor(getResources().getColor(R.color.custom_main));
                if (horizontalFlipState) {
                    // A 180 degree turn about the Y axis shows the view mirrored left to right,
                    // and the next tap sets it back to 0.
                    rotate_iv_Original_Image.setRotationY(180);
                    horizontalFlipState = false;
                } else {
                    rotate_iv_Original_Image.setRotationY(0);
                    horizontalFlipState = true;
                }
                break;
            case R.id.lll_V_Flip:
                callcolor();
                rotat_ll_pannel.setVisibility(View.GONE);
                ll_V_Flip.setColorFilter(getResources().getColor(R.color.custom_main));
                tv_V_Flip.setTextColor(getResources().getColor(R.color.custom_main));
                if (verticalFlipState) {
                    // The same toggle about the X axis, which mirrors the view top to bottom.
                    rotate_iv_Original_Image.setRotationX(180);
                    verticalFlipState = false;
                } else {
                    rotate_iv_Original_Image.setRotationX(0);
                    verticalFlipState = true;
                }
                break;
            case R.id.lll_Rotate:
                callcolor();
                ll_Rotate.setColorFilter(getResources().getColor(R.color.custom_main));
                tv_Rotate.setTextColor(getResources().getColor(R.color.custom_main));
                rotat_ll_pannel.setVisibility(View.VISIBLE);
                anim.setDuration(500);
                // fillAfter keeps the panel at its end position after the 500 ms animation
                // finishes.
                anim.setFillAfter(true);
                fl_ListPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                fl_ListPanel.startAnimation(anim);
                break;
        }
    }
    /**
     * Captures the container at its laid-out size. A zero width or height makes
     * Bitmap.createBitmap throw IllegalArgumentException.
     */
    private Bitmap getbitmap(View v) {
        int width = v.getWidth();
        int height = v.getHeight();
        Bitmap returnedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);

        v.draw(canvas);
        return CropBitmapTransparency(returnedBitmap)  ;

    }
    /**
     * Trims rows and columns that have no visible pixel, for example the empty space left after
     * tilting the image. If the visible pixels span x 10..89 and y 5..54, the result is 80x50
     * starting at (10,5).
     */
    Bitmap CropBitmapTransparency(Bitmap bmp)
    {
        int minx=bmp.getWidth(),miny=bmp.getHeight(),maxx=-1,maxy=-1;
        for(int y=0;y<bmp.getHeight();y++) {
            for (int x=0;x<bmp.getWidth();x++) {
                // The shift moves alpha into the low byte, and the mask removes the sign bits
                // copied in by the shift. Any alpha above 0 counts as visible.
                int alpha=(bmp.getPixel(x, y)>>24)&255;if(alpha>0)   {
                    if(x<minx)minx=x;if(x>maxx)maxx=x;if(y<miny)miny=y;if(y>maxy)maxy=y;
                }
            }
        }
        // The bounds start crossed and stay crossed only when no pixel is visible, and that case
        // returns null.
        if((maxx<minx)||(maxy<miny))return null; /* Bitmap is entirely transparent */
        return Bitmap.createBitmap(bmp,minx,miny,(maxx-minx)+1,(maxy-miny)+1);
    }
    /**
     * Resets the icons and labels of all three tools to white before one of them is highlighted
     * again.
     */
    private void callcolor() {
        ll_Rotate.setColorFilter(getResources().getColor(R.color.white));
        ll_H_Flip.setColorFilter(getResources().getColor(R.color.white));
        ll_V_Flip.setColorFilter(getResources().getColor(R.color.white));
        tv_Rotate.setTextColor(getResources().getColor(R.color.white));
        tv_V_Flip.setTextColor(getResources().getColor(R.color.white));
        tv_H_Flip.setTextColor(getResources().getColor(R.color.white));
    }

    class CompareTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Returning true on ACTION_DOWN keeps the gesture on this listener, so the
                    // ACTION_UP that hides the compare image is delivered.
                    rotate_iv_CompareImage.setVisibility(View.VISIBLE);
                    return true;
                case MotionEvent.ACTION_UP:
                    rotate_iv_CompareImage.setVisibility(View.GONE);
                    return true;
            }
            return false;
        }
    }

    class RotateSeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The progress value is used unchanged as degrees about the view's pivot, and positive
            // values turn clockwise, so 90 gives a quarter turn. Each change sets the absolute
            // angle and does not add to the previous one.
            rotate_iv_Original_Image.setRotation(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }
}
