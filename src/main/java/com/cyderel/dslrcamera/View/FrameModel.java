package com.cyderel.dslrcamera.View;

/**
 * A strip entry: the thumbnail shown in the strip and the drawable laid over the photo.
 */
public class FrameModel {
    private int thumb, frame;

    public FrameModel(int thumb, int frame) {
        this.thumb = thumb;
        this.frame = frame;
    }

    public int Thumb() {
        return thumb;
    }

    public int Frame() {
        return frame;
    }
}
