/*
 * Shows the shared edit image with a strip of selectable effects and commits the chosen look back
 * to the shared bitmap. onCreate reads EditingActivity.bit, and Bind shows it in the main image
 * view and the compare overlay. callIffact fills the horizontal list with 19 entries, and a click
 * on one hands the main image view to the matching Effact method. Next renders the main frame into
 * EditingActivity.bit, finishes, and shows an interstitial ad if one has loaded; the ad is
 * recreated on every onResume and destroyed in onDestroy.
 */
package com.cyderel.dslrcamera.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.cyderel.dslrcamera.Adpter.FilterAdpter;
import com.cyderel.dslrcamera.R;
import com.cyderel.dslrcamera.View.FilterModel;
import com.cyderel.dslrcamera.View.HorizontalListView;

import java.util.ArrayList;

public class EffectActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView effact_Back, effact_Next, effact_iv_Compare, effact_iv_Original_Image, effact_iv_CompareImage;
    private FrameLayout effact_fl_Main, fl_ListPanel;

    private InterstitialAd interstitialAdFB;
    /**
     * Both fields reference the same bitmap as EditingActivity.bit when onCreate runs; assignment
     * does not copy it.
     */
    private Bitmap Effactbit, Effactbit1;

    private HorizontalListView hvEffect;
    ArrayList<FilterModel> effactList;
    private FilterAdpter filteradpter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect);

        Effactbit = EditingActivity.bit;
        Effactbit1 = Effactbit;
        Bind();
        // Must follow Bind, which assigns hvEffect; calling it first would throw
        // NullPointerException at setAdapter.
        callIffact();
    }

    private void Bind() {
        effact_Back = (ImageView) findViewById(R.id.effact_Back);
        effact_Back.setOnClickListener(this);

        effact_Next = (ImageView) findViewById(R.id.effact_Next);
        effact_Next.setOnClickListener(this);

        effact_fl_Main = (FrameLayout) findViewById(R.id.effact_fl_Main);
        effact_iv_Original_Image = (ImageView) findViewById(R.id.effact_iv_Original_Image);
        // This view is the target passed to every Effact method in FilterClickListener.
        effact_iv_Original_Image.setImageBitmap(Effactbit);

        effact_iv_CompareImage = (ImageView) findViewById(R.id.effact_iv_CompareImage);
        // The overlay gets the same bitmap the screen started with, so holding compare shows the
        // image as it arrived.
        effact_iv_CompareImage.setImageBitmap(EditingActivity.bit);

        effact_iv_Compare = (ImageView) findViewById(R.id.effact_iv_Compare);
        effact_iv_Compare.setOnTouchListener(new CompareTouchListener());

        hvEffect = (HorizontalListView) findViewById(R.id.hvEffect);
    }

    private void callIffact() {
        arrylistEffact();
        // The list must exist before the adapter is built, because the adapter is created from
        // effactList.
        filteradpter = new FilterAdpter(EffectActivity.this, effactList);
        hvEffect.setAdapter(filteradpter);
        hvEffect.setOnItemClickListener(new FilterClickListener());

    }

    private void arrylistEffact() {
        effactList = new ArrayList<FilterModel>();

        // The 19 entries match cases 0 to 18 in FilterClickListener, and every thumbnail uses the
        // same flower drawable.
        for (int i = 0; i < 19; i++) {
            effactList.add(new FilterModel(R.drawable.flower));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.effact_Back:
                finish();
                break;
            case R.id.effact_Next:
                // finish() does not end this method, so the ad check on the next lines still runs
                // after the snapshot is stored.
                EditingActivity.bit = getbitmap(effact_fl_Main);
                finish();
                showFBInterstitial();
                break;
            default:
                break;
        }
    }

    /**
     * Draws the laid-out view into a new ARGB_8888 bitmap of its size; a width or height of 0
     * makes Bitmap.createBitmap throw.
     */
    private Bitmap getbitmap(View view) {
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        view.draw(canvas);
        return bmp;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new ad object is created and loaded on every resume, so the field always holds the
        // latest request. The earlier one is destroyed first.
        loadFBInterstitialAd();

    }

    @Override
    protected void onDestroy() {
        // The null check covers an activity destroyed before onResume ever created an ad.
        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
        }
        super.onDestroy();
    }

    /**
     * The ad unit id comes from the fb_interstitial string resource. loadAd starts an asynchronous
     * request, so isAdLoaded stays false until that request completes.
     */
    private void loadFBInterstitialAd() {
        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
        }
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        // Every callback is empty, so load errors and dismissal are ignored, and
        // showFBInterstitial checks isAdLoaded instead.
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

        });
        interstitialAdFB.loadAd();
    }

    private void showFBInterstitial() {
        // If the request has not completed or has failed, nothing is shown and the screen just
        // closes.
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    // Shows the unedited image while the compare button is held down
    class CompareTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Returning true on ACTION_DOWN lets the later ACTION_UP reach this listener
                    // and hide the overlay.
                    effact_iv_CompareImage.setVisibility(View.VISIBLE);
                    return true;
                case MotionEvent.ACTION_UP:
                    effact_iv_CompareImage.setVisibility(View.GONE);
                    return true;
            }
            return false;
        }
    }

    class FilterClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int postion,
                                long id) {

            // Marks the clicked position as selected in the adapter, then refreshes the list so
            // its thumbnails redraw.
            filteradpter.FilerId(postion);
            filteradpter.notifyDataSetChanged();
            // Positions are not effect numbers: from position 3 on some numbers are skipped, e.g.
            // position 3 calls applyEffect4 and position 7 calls applyEffect9. Reordering the list
            // therefore means editing this mapping.
            switch (postion) {
                case 0:
                    Effact.applyEffectNone(effact_iv_Original_Image);
                    break;
                case 1:
                    Effact.applyEffect1(effact_iv_Original_Image);
                    break;
                case 2:
                    Effact.applyEffect2(effact_iv_Original_Image);
                    break;
                case 3:
                    Effact.applyEffect4(effact_iv_Original_Image);
                    break;
                case 4:
                    Effact.applyEffect5(effact_iv_Original_Image);
                    break;
                case 5:
                    Effact.applyEffect6(effact_iv_Original_Image);
                    break;
                case 6:
                    Effact.applyEffect7(effact_iv_Original_Image);
                    break;
                case 7:
                    Effact.applyEffect9(effact_iv_Original_Image);
                    break;
                case 8:
                    Effact.applyEffect11(effact_iv_Original_Image);
                    break;
                case 9:
                    Effact.applyEffect12(effact_iv_Original_Image);
                    break;
                case 10:
                    Effact.applyEffect14(effact_iv_Original_Image);
                    break;
                case 11:
                    Effact.applyEffect15(effact_iv_Original_Image);
                    break;
                case 12:
                    Effact.applyEffect16(effact_iv_Original_Image);
                    break;
                case 13:
                    Effact.applyEffect17(effact_iv_Original_Image);
                    break;
                case 14:
                    Effact.applyEffect18(effact_iv_Original_Image);
                    break;
                case 15:
                    Effact.applyEffect19(effact_iv_Original_Image);
                    break;
                case 16:
                    Effact.applyEffect20(effact_iv_Original_Image);
                    break;
                case 17:
                    Effact.applyEffect21(effact_iv_Original_Image);
                    break;
                case 18:
                    Effact.applyEffect22(effact_iv_Original_Image);
                    break;
                default:
                    break;
            }
        }
    }
}
