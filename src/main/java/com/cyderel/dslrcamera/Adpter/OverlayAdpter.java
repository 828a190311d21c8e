package com.cyderel.dslrcamera.Adpter;

import android.content.Context;

import com.cyderel.dslrcamera.View.Glob;

import java.util.ArrayList;

public class OverlayAdpter extends FrameAdpter {
    public OverlayAdpter(Context context, ArrayList list) {
        super(context, list);
    }

    /**
     * Also publishes the position in Glob.selectedPosition, where OverLayActivity reads the
     * entry's blend mode.
     */
    @Override
    public void setSelectedPosition(int position) {
        super.setSelectedPosition(position);
        Glob.selectedPosition = position;
    }
}
