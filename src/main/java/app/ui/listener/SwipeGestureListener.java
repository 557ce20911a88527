/*
 * Turns a right-to-left fling into a skip to the next item on MainActivity. Any other fling is
 * left unhandled.
 */
package app.ui.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.belvefen.youradio.ui.activities.MainActivity;

public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final MainActivity activity;

    public SwipeGestureListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX,
    		final float velocityY) {
    	
        final int FLING_MIN_DISTANCE = 150, FLING_THRESHOLD_VELOCITY = 250;

        // A positive start-minus-end x means the finger moved left. For example, 400 to 200 covers
        // 200 px, and at 300 px/s it triggers the skip.
        if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_THRESHOLD_VELOCITY) {
            activity.skipNext();
            return true;
        }

        return false;
    }
}
