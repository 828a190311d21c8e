/*
 * Adapts a list of strip entries into ImageView rows, reusing the recycled row when one is given.
 * getView asks thumb(position) for the drawable id, a hook FilterAdpter overrides for its own
 * entry type, and compares the position with the stored selection to pick the background.
 */
package com.cyderel.dslrcamera.Adpter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cyderel.dslrcamera.R;
import com.cyderel.dslrcamera.View.FrameModel;

import java.util.ArrayList;

/**
 * Shows each entry's thumbnail; the selected row sits on R.color.custom_main.
 */
public class FrameAdpter extends BaseAdapter {
    private Context context;
    ArrayList list;
    /**
     * Starts at 0, so the first row is highlighted until another position is set, and a new value
     * shows only when rows are next bound.
     */
    private int selectedPosition;

    public FrameAdpter(Context context, ArrayList list) {
        this.context = context;
        this.list = list;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    int thumb(int position) {
        return ((FrameModel) list.get(position)).Thumb();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView row = convertView == null ? new ImageView(context) : (ImageView) convertView;
        // The 6-pixel padding leaves background around the thumbnail, so the highlight colour
        // shows as a border.
        row.setPadding(6, 6, 6, 6);
        row.setImageResource(thumb(position));
        row.setBackgroundColor(position == selectedPosition
                ? context.getResources().getColor(R.color.custom_main) : Color.TRANSPARENT);
        return row;
    }
}
