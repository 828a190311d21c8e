package com.cyderel.dslrcamera.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The tool screens' strip: Gallery lays the adapter's rows side by side in one row, scrolls
 * sideways, rebinds its rows on notifyDataSetChanged and hands a tap to the OnItemClickListener.
 */
public class HorizontalListView extends Gallery {
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
