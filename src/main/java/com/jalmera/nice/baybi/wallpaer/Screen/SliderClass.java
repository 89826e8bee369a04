package com.jalmera.nice.baybi.wallpaer.Screen;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The lock screen's first page: the time, the date and a hint that a swipe brings the keypad.
 */
public class SliderClass extends RelativeLayout {

    public SliderClass(Context context) {
        super(context);
        View.inflate(context, R.layout.page_slider, this);
    }
}
