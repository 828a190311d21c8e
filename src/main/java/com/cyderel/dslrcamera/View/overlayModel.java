package com.cyderel.dslrcamera.View;

import android.graphics.PorterDuff;

/**
 * An overlay entry: a frame entry whose drawable is blended onto the photo with its own mode.
 */
public class overlayModel extends FrameModel {
    private PorterDuff.Mode mode;

    public overlayModel(int thumb, int frame, PorterDuff.Mode mode) {
        super(thumb, frame);
        this.mode = mode;
    }

    public int frame() {
        return Frame();
    }

    public PorterDuff.Mode overlaymode() {
        return mode;
    }
}
