package com.cyderel.dslrcamera.Activity;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The colour effects of EffectActivity's strip. Each puts its own colour filter on the image view,
 * so the bitmap stays as it is until the screen's snapshot bakes the effect in.
 */
public class Effact {
    /**
     * Sets the saturation, then scales red, green and blue and adds the same offset to each.
     */
    private static void effect(ImageView imageView, float saturation, float red, float green, float blue, float offset) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        matrix.postConcat(new ColorMatrix(new float[]{
                red, 0, 0, 0, offset,
                0, green, 0, 0, offset,
                0, 0, blue, 0, offset,
                0, 0, 0, 1, 0}));
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    public static void applyEffectNone(ImageView imageView) {
        imageView.clearColorFilter();
    }

    // Grey
    public static void applyEffect1(ImageView imageView) {
        effect(imageView, 0, 1, 1, 1, 0);
    }

    // Sepia
    public static void applyEffect2(ImageView imageView) {
        effect(imageView, 0, 1.07f, 0.9f, 0.65f, 0);
    }

    // Warm
    public static void applyEffect4(ImageView imageView) {
        effect(imageView, 1, 1.15f, 1, 0.8f, 0);
    }

    // Cool
    public static void applyEffect5(ImageView imageView) {
        effect(imageView, 1, 0.8f, 1, 1.2f, 0);
    }

    // Inverted
    public static void applyEffect6(ImageView imageView) {
        effect(imageView, 1, -1, -1, -1, 255);
    }

    // Faded
    public static void applyEffect7(ImageView imageView) {
        effect(imageView, 0.7f, 0.8f, 0.8f, 0.8f, 45);
    }

    // Vivid
    public static void applyEffect9(ImageView imageView) {
        effect(imageView, 1.8f, 1, 1, 1, 0);
    }

    // Bright
    public static void applyEffect11(ImageView imageView) {
        effect(imageView, 1, 1, 1, 1, 50);
    }

    // Dark
    public static void applyEffect12(ImageView imageView) {
        effect(imageView, 1, 0.6f, 0.6f, 0.6f, 0);
    }

    // High contrast
    public static void applyEffect14(ImageView imageView) {
        effect(imageView, 1, 1.5f, 1.5f, 1.5f, -64);
    }

    // Muted
    public static void applyEffect15(ImageView imageView) {
        effect(imageView, 0.4f, 1, 1, 1, 0);
    }

    // Red
    public static void applyEffect16(ImageView imageView) {
        effect(imageView, 1, 1.4f, 0.85f, 0.85f, 0);
    }

    // Green
    public static void applyEffect17(ImageView imageView) {
        effect(imageView, 1, 0.85f, 1.35f, 0.85f, 0);
    }

    // Blue
    public static void applyEffect18(ImageView imageView) {
        effect(imageView, 1, 0.85f, 0.85f, 1.4f, 0);
    }

    // Purple
    public static void applyEffect19(ImageView imageView) {
        effect(imageView, 1, 1.2f, 0.75f, 1.25f, 0);
    }

    // Cyanotype
    public static void applyEffect20(ImageView imageView) {
        effect(imageView, 0, 0.7f, 0.95f, 1.2f, 0);
    }

    // Golden
    public static void applyEffect21(ImageView imageView) {
        effect(imageView, 0.6f, 1.2f, 1.05f, 0.7f, 10);
    }

    // Night
    public static void applyEffect22(ImageView imageView) {
        effect(imageView, 0.3f, 0.5f, 0.7f, 0.9f, 0);
    }
}
