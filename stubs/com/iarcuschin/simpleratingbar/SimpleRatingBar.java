package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Stand-in for the SimpleRatingBar widget (not served): Android's own RatingBar, whose getRating()
 * RateAppDialog2 reads.
 */
public class SimpleRatingBar extends RatingBar {
    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
