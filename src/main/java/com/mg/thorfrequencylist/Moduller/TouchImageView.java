package com.mg.thorfrequencylist.Moduller;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The ImageView that shows a KingOfSat coverage map (layout imageview_layout, R.id.c_imageview).
 */
public class TouchImageView extends AppCompatImageView {

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
