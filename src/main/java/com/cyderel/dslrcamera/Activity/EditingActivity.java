package com.cyderel.dslrcamera.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.cyderel.dslrcamera.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * The start: opens the photo that the launching intent's data Uri names, or one picked with the
 * system picker, and opens a tool screen for each button. The tools read and replace bit.
 */
public class EditingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The photo being edited.
     */
    public static Bitmap bit;
    private static final int PICK_IMAGE = 1;
    private ImageView editing_iv_Image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editing);
        editing_iv_Image = (ImageView) findViewById(R.id.editing_iv_Image);
        for (int id : new int[]{R.id.editing_Darken, R.id.editing_Effect, R.id.editing_Frame, R.id.editing_Overlay, R.id.editing_Rotate}) {
            findViewById(id).setOnClickListener(this);
        }
        if (getIntent().getData() != null) {
            open(getIntent().getData());
        } else {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                open(data.getData());
            } else {
                finish();
            }
        }
    }

    /**
     * Decodes the photo into bit, or closes the screen when it is no image.
     */
    private void open(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bit = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            bit = null;
        }
        if (bit == null) {
            finish();
        }
    }

    /**
     * Shows the opened photo, and what a tool wrote into bit when it returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        editing_iv_Image.setImageBitmap(bit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.editing_Darken:
                startActivity(new Intent(this, DarkenActivity.class));
                break;
            case R.id.editing_Effect:
                startActivity(new Intent(this, EffectActivity.class));
                break;
            case R.id.editing_Frame:
                startActivity(new Intent(this, FrameActivity.class));
                break;
            case R.id.editing_Overlay:
                startActivity(new Intent(this, OverLayActivity.class));
                break;
            case R.id.editing_Rotate:
                startActivity(new Intent(this, RotateActivity.class));
                break;
        }
    }
}
