/*
 * A text view that draws a circular arc around its time or percent text. setProgressType drives a
 * small state machine. PREPARE and PLAYLIST clear progress and spin a loading arc. PLAY lets the
 * loader wind down and shows the time, DOWNLOAD stops the loader at once and shows a percentage,
 * and IDLE resets everything. Progress is a fraction where 1 is a full circle. The reversed flag,
 * kept in preferences, draws the remaining part of the arc and shows the remaining time.
 */
package com.belvefen.youradio.ui.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import app.util.AppUtils;
import app.util.Logger;

import com.belvefen.youradio.common.Const;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * View for showing the progress of the song during the playback.
 */
public class PlaybackProgressView extends AppCompatTextView {

    /**
     * Last position and duration in milliseconds, kept so that setReversed can redraw the time
     * text.
     */
    private int position;
    private int duration;
    private Paint strokePaint;
    private RectF arcBounds;
    private float strokeWidth;

    /**
     * Fraction of the circle, normally 0 to 1; onDraw multiplies it by 360.
     */
    private float progress = 0;
    private int size = 0;
    private int padding = 0;

    private Const.ProgressState progressState = Const.ProgressState.IDLE;

    private boolean reversed = true;
    /**
     * When set, the loading arc's tail shrinks toward 12 o'clock over the last 60 degrees, closing
     * the loader smoothly.
     */
    private boolean overlapping = false;
    /**
     * Current loader rotation in degrees, from 0 to 359.
     */
    private int loadingAngle = 0;

    private ValueAnimator loadingAnimator;
    private ValueAnimator progressAnimator;
    /**
     * Requests one more full loader turn that ends with the overlap, used when a stop arrives too
     * near the start or end of a turn.
     */
    private boolean ending;

    public PlaybackProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint = new Paint();
        arcBounds = new RectF();
        strokeWidth = 5;
        initPaint();
    }

    /**
     * Returns true when the loader has reached its closing tail, so onDraw may draw the progress
     * arc.
     */
    private boolean drawLoadingArc(Canvas canvas) {
        int sweep = 60;
        boolean forceEnd = false;
        //last part of the loading arc overlaps to gain an animation effect
        if (overlapping && loadingAngle >= 300) {
            // For example, at 330 degrees the sweep is 30; not reversed, the arc runs from 240 to
            // 270 degrees (12 o'clock) and progress is also drawn.
            sweep = 360 - loadingAngle;
            forceEnd = true;
        }

        //if we're reversed - draw opposite sweep
        if (reversed) {
            forceEnd = sweep == 0;
        }

        if (sweep != 0) {
            // Angles run clockwise from 3 o'clock, and subtracting 90 puts zero at 12 o'clock.
            // Reversed mode draws the complement. For example, at angle 100 the forward arc spans
            // 10 to 70 degrees, while the reversed arc starts at 70 and sweeps 300 degrees.
            float startAngle = loadingAngle - 90 + (reversed ? sweep : 0);
            float sweepAngle = reversed ? 360 - sweep : sweep;
            canvas.drawArc(arcBounds, startAngle, sweepAngle, false, strokePaint);
        }
        return forceEnd;
    }

    private void drawProgressArc(Canvas canvas, float realDegree) {
        // Downloads always fill forward. For example, at progress 0.25 the forward arc sweeps 90
        // degrees from 12 o'clock, while the reversed arc sweeps the other 270 degrees, starting
        // at 3 o'clock.
        boolean reversedPlay = reversed && progressState != Const.ProgressState.DOWNLOAD;
        float startAngle = (reversedPlay ? realDegree : 0) - 90;
        float sweepAngle = reversedPlay ? 360 - realDegree : realDegree;
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, strokePaint);
    }

    private void initPaint() {
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        // The ring is larger in landscape. Its square bounds run from padding to size on both
        // axes.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            size = AppUtils.dpToPx(51, getContext());
        } else {
            size = AppUtils.dpToPx(61, getContext());
        }
        padding = AppUtils.dpToPx(9, getContext());
        // Same preference key that setReversed writes.
        reversed = getUIPreferences().getBoolean("timeTrackerReverted", false);
        arcBounds.set(padding, padding, size, size);
    }

    private void resetProgress() {
        progress = 0;
        this.setText("");
        startLoadingAnim();
    }

    private void stopLoading(boolean forceStop) {
        Logger.logDebug("TimeTracker", "stopLoadingAnim - force = " + forceStop);
        // There is nothing to stop if the loader never started or has already ended.
        if (loadingAnimator == null || !loadingAnimator.isRunning()) {
            return;
        }

        if (forceStop) {
            // Cancelling makes isStarted false, so the next onDraw draws the progress arc
            // immediately.
            loadingAnimator.cancel();
            loadingAngle = 0;
            overlapping = ending = false;
            invalidate();
        } else {
            // A graceful stop at, say, 100 degrees overlaps now and lets this turn finish as the
            // last one. At 320 degrees the tail would jump, so ending instead waits for one more
            // full turn.
            ending = loadingAngle > 300 || loadingAngle == 0;
            overlapping = !ending;
            Logger.logDebug("TimeTracker", "OVERLAPPING: " + ending);

            if (!ending) {
                loadingAnimator.setRepeatCount(0);
            }
        }
    }

    private SharedPreferences getUIPreferences() {
        return getContext().getSharedPreferences("prefUI", Context.MODE_PRIVATE);
    }

    private void startLoadingAnim() {
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
        }
        overlapping = ending = false;
        // Values from 1 to 360 over 1.3 seconds; the modulo in the update listener maps 360 to 0.
        loadingAnimator = ValueAnimator.ofInt(1, 360);
        loadingAnimator.setDuration(1300);
        loadingAnimator.setInterpolator(new LinearInterpolator());
        loadingAnimator.setRepeatMode(ValueAnimator.RESTART);
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        loadingAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // Also runs when the animator is cancelled, so a stopped loader never leaves these
                // flags set.
                overlapping = ending = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // The repeat that follows a deferred stop becomes the last turn and draws the
                // overlap.
                if (ending) {
                    Logger.logDebug("TimeTracker", "Setting ending to true");
                    loadingAnimator.setRepeatCount(0);
                    ending = false;
                    overlapping = true;
                }
            }
        });
        loadingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                loadingAngle = ((Integer) animation.getAnimatedValue()).intValue() % 360;
                invalidate();
            }
        });
        loadingAnimator.start();
    }

    private void animateProgress(float currentProgress, float targetValue) {
        if (currentProgress == targetValue) {
            return;
        }

        // Cancelling the running animator keeps two animators from writing progress at once.
        if (progressAnimator != null && progressAnimator.isStarted()) {
            progressAnimator.cancel();
        }

        progressAnimator = ValueAnimator.ofFloat(currentProgress, targetValue);
        progressAnimator.setDuration(500);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        progressAnimator.start();
        Logger.logDebug("", "Progress animated: " + currentProgress + " -> " + targetValue);
    }

    public boolean isReversed() {
        return reversed;
    }

    public void reset(boolean stopLoading) {
        Logger.logDebug("TimeTracker", "reset");
        setText("");
        position = duration = 0;
        // With stopLoading true, progress animates back to zero over 500 ms and the loader is
        // cancelled at once. Otherwise progress jumps to zero, unless an animation is running, and
        // the loader winds down.
        setProgressAnimated(0, stopLoading);
        stopLoading(stopLoading);
    }

    public void applySmallStyle() {
        strokeWidth = 2;
        strokePaint.setStrokeWidth(strokeWidth);
        padding = AppUtils.dpToPx(1.7f, getContext());
        size = AppUtils.dpToPx(35, getContext());
        arcBounds.set(padding, padding, size, size);
        invalidate();
    }

    /**
     * If animate is true, progress change will be animated. Values equal to the current progress
     * and negative values are ignored. An immediate change is ignored while a progress animation runs.
     */
    public void setProgressAnimated(float progress, boolean animate) {
        if (progress == this.progress || progress < 0) { //ignore same values and negative progress
            return;
        }

        if (animate) {
            animateProgress(this.progress, progress);
        } else if (progressAnimator == null || !progressAnimator.isStarted()) {
            this.progress = progress;
            invalidate();
        }
    }

    public void updateTime(int currentPosition, int totalDuration) {
        if (progressState == Const.ProgressState.PLAY) {
            position = currentPosition;
            duration = totalDuration;

            if (reversed && position > 0) {
                currentPosition = totalDuration - position;
            }

            // Converts milliseconds to whole seconds. For example, position 65000 of 200000 shows
            // " 1:05 "; reversed, it shows "-2:15 ". At position 0 the elapsed time is shown even
            // when reversed.
            currentPosition /= 1000;
            final String text = String.format("%s%d:%02d ", reversed ? "-" : " ", currentPosition / 60, currentPosition % 60);
            setText(text);
        }
    }

    public float getProgress() {
        return progress;
    }

    public Const.ProgressState getProgressState() {
        return progressState;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Cancelling stops the update listeners from invalidating a view that is no longer
        // attached.
        if (loadingAnimator != null && loadingAnimator.isRunning()) {
            loadingAnimator.cancel();
            loadingAnimator = null;
        }
        if(progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //while the loading animation runs, the loading arc decides whether the progress is drawn
        boolean forceEnd = loadingAnimator != null && loadingAnimator.isStarted() ? drawLoadingArc(canvas) : true;
        float realDegree = progress * 360;

        if (forceEnd) {
            drawProgressArc(canvas, realDegree);
        }
    }

    public void setDownloadProgress(float progress) {
        if (progressState == Const.ProgressState.DOWNLOAD) {
            // For example, 0.423 is shown as " 42% ".
            this.setText(String.format(" %d%% ", (int) (progress * 100)));
            setProgress(progress);
        }
    }

    public void setProgress(float progress) {
        setProgressAnimated(progress, false);
    }

    public void setProgressType(Const.ProgressState type) {
        if (type == null || progressState == type) { //set null to keep state
            return;
        }

        // The new state is stored before the switch, so reset and the later updateTime calls
        // already see it.
        progressState = type;
        switch (type) {
            case PREPARE:
            case PLAYLIST:
                resetProgress();
                break;
            case DOWNLOAD:
                stopLoading(true);
                // Downloads use a fixed width of 5, so PLAY restores the stored width, which
                // applySmallStyle may have reduced to 2.
                strokePaint.setStrokeWidth(5);
                break;
            case PLAY:
                stopLoading(false);
                strokePaint.setStrokeWidth(strokeWidth);
                break;
            case IDLE:
                reset(true);
                break;
        }

        invalidate();
    }

    public void setReversed(boolean reversed) {
        if (this.reversed == reversed) {
            return;
        }

        // Persisted so that views created later read the same direction in initPaint.
        getUIPreferences().edit().putBoolean("timeTrackerReverted", reversed).apply();
        this.reversed = reversed;
        //refresh the time text in the new direction
        if (progressState == Const.ProgressState.PLAY) {
            updateTime(position, duration);
        }
        invalidate();
    }
}
