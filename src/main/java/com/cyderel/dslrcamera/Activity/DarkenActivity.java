/*
 * Lets the user paint a darkening colour over the shared edit image and commit the result.
 * onCreate takes the bitmap from the static EditingActivity.bit, and Bind wires it into the
 * DarkenView, the hold-to-compare overlay and the brush and erase toggles. Next renders the whole
 * main frame into a new bitmap, stores it back into EditingActivity.bit and closes the screen.
 * Back closes without touching that field.
 */
package com.cyderel.dslrcamera.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyderel.dslrcamera.R;
import com.cyderel.dslrcamera.View.DarkenView;

public class DarkenActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView darken_Back, darken_Next, darken_iv_Compare, darken_iv_Brush, darken_iv_Erase, darken_iv_CompareImage;
    private TextView darken_tv_Brush, darken_tv_Erase;
    private DarkenView darken_Imageview;
    private FrameLayout darken_fl_Main;
    private LinearLayout darken_ll_Brush, darken_ll_Erase;

    /**
     * Holds the same object as EditingActivity.bit when onCreate runs; the assignment does not
     * copy it.
     */
    private Bitmap DarkenBit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_darken);

        // Must run before Bind, which passes this field to the DarkenView.
        DarkenBit = EditingActivity.bit;
        Bind();
    }

    private void Bind() {
        darken_Back = (ImageView) findViewById(R.id.darken_Back);
        darken_Back.setOnClickListener(this);
        darken_Next = (ImageView) findViewById(R.id.darken_Next);
        darken_Next.setOnClickListener(this);
        darken_fl_Main = (FrameLayout) findViewById(R.id.darken_fl_Main);

        darken_Imageview = (DarkenView) findViewById(R.id.darken_Imageview);
        darken_Imageview.setImageBitmap(DarkenBit);
        darken_Imageview.setIsTouchAllow(true);
        darken_Imageview.prepareDrawing();
        darken_Imageview.setPaintColor(getResources().getColor(R.color.darken));

        darken_iv_CompareImage = (ImageView) findViewById(R.id.darken_iv_CompareImage);
        // The overlay gets the bitmap the screen started with, so holding the compare button shows
        // the image as it arrived here.
        darken_iv_CompareImage.setImageBitmap(EditingActivity.bit);

        darken_iv_Compare = (ImageView) findViewById(R.id.darken_iv_Compare);
        darken_iv_Compare.setOnTouchListener(new CompareTouchListener());

        darken_ll_Brush = (LinearLayout) findViewById(R.id.darken_ll_Brush);
        darken_ll_Brush.setOnClickListener(this);
        darken_ll_Erase = (LinearLayout) findViewById(R.id.darken_ll_Erase);
        darken_ll_Erase.setOnClickListener(this);
        darken_iv_Brush = (ImageView) findViewById(R.id.darken_iv_Brush);
        darken_iv_Erase = (ImageView) findViewById(R.id.darken_iv_Erase);

        darken_tv_Brush = (TextView) findViewById(R.id.darken_tv_Brush);
        darken_tv_Erase = (TextView) findViewById(R.id.darken_tv_Erase);

        // The initial highlight matches brush mode: the active option is tinted custom_main and
        // the other white, the same pairing onClick applies when the user switches.
        darken_iv_Brush.setColorFilter(getResources().getColor(R.color.custom_main));
        darken_iv_Erase.setColorFilter(getResources().getColor(R.color.white));
        darken_tv_Brush.setTextColor(getResources().getColor(R.color.custom_main));
        darken_tv_Erase.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Renders the view's current content, children included, into a new ARGB_8888 bitmap of the
     * view's size. The view must already be laid out, because Bitmap.createBitmap throws
     * IllegalArgumentException for a width or height of 0.
     */
    private Bitmap getbitmap(View view) {
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        view.draw(canvas);
        return bmp;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.darken_Back:
                finish();
                break;
            case R.id.darken_Next:
                // Snapshots the whole main frame rather than the DarkenView alone, so every layer
                // stacked in that frame ends up in the result that replaces the shared bitmap.
                EditingActivity.bit = getbitmap(darken_fl_Main);
                finish();
                break;
            case R.id.darken_ll_Brush:
                darken_iv_Brush.setColorFilter(getResources().getColor(R.color.custom_main));
                darken_iv_Erase.setColorFilter(getResources().getColor(R.color.white));
                darken_tv_Brush.setTextColor(getResources().getColor(R.color.custom_main));
                darken_tv_Erase.setTextColor(getResources().getColor(R.color.white));
                // Swaps the highlight to Brush, then switches the DarkenView to brush mode; the
                // Erase case mirrors this with the colours reversed.
                darken_Imageview.setBrushMode();
                break;
            case R.id.darken_ll_Erase:
                darken_iv_Erase.setColorFilter(getResources().getColor(R.color.custom_main));
                darken_iv_Brush.setColorFilter(getResources().getColor(R.color.white));
                darken_tv_Erase.setTextColor(getResources().getColor(R.color.custom_main));
                darken_tv_Brush.setTextColor(getResources().getColor(R.color.white));
                darken_Imageview.setEraseMode();
                break;
            default:
                break;
        }
    }

    // Shows the unedited image while the compare button is held down
    class CompareTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Returning true on ACTION_DOWN is what lets this listener receive the later
                    // ACTION_UP that hides the overlay again.
                    darken_iv_CompareImage.setVisibility(View.VISIBLE);
                    return true;
                case MotionEvent.ACTION_UP:
                    darken_iv_CompareImage.setVisibility(View.GONE);
                    return true;
            }
            // Other actions, such as ACTION_MOVE, are not consumed and leave the overlay's
            // visibility unchanged.
            return false;
        }
    }
}
