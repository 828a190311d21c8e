package com.cyderel.dslrcamera.View;

public class Glob {
    /**
     * The overlay strip's selected position, set by OverlayAdpter.setSelectedPosition.
     */
    public static int selectedPosition;
}
