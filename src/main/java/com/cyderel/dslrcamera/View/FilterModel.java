/*
 * Holds one drawable resource id, returned by Image() as a strip thumbnail.
 */
package com.cyderel.dslrcamera.View;

public class FilterModel {
    private int image;

    public FilterModel(int image) {
        this.image = image;
    }

    public int Image() {
        return image;
    }
}
