/*
 * Shows FilterModel entries in FrameAdpter's highlighted rows, taking each thumbnail from Image().
 */
package com.cyderel.dslrcamera.Adpter;

import android.content.Context;

import com.cyderel.dslrcamera.View.FilterModel;

import java.util.ArrayList;

public class FilterAdpter extends FrameAdpter {
    public FilterAdpter(Context context, ArrayList<FilterModel> list) {
        super(context, list);
    }

    /**
     * Same as setSelectedPosition; rows pick up the change when they are next bound.
     */
    public void FilerId(int position) {
        setSelectedPosition(position);
    }

    @Override
    int thumb(int position) {
        return ((FilterModel) list.get(position)).Image();
    }
}
