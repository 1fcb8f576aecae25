// Stand-in for com.denzcoskun.imageslider.ImageSlider (the ImageSlideshow view library, not served by Maven Central).
package com.denzcoskun.imageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ImageSlider extends RelativeLayout {

    public ImageSlider(Context context) {
        super(context);
    }

    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
