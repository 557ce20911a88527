/*
 * When run, does nothing if the future already finished or was cancelled. Otherwise cancel(true)
 * may interrupt the running thread, zze.zzl logs the timeout under the tag BillingClient, and
 * onTimeout runs if it is non-null.
 */
package billing;

import com.google.android.gms.internal.play_billing.zze;

import java.util.concurrent.Future;

/**
 * Cancels a still running task and then runs the optional timeout callback.
 */
public final class TimeoutTask implements Runnable {
    public final Future future;
    public final Runnable onTimeout;

    public TimeoutTask(Future future, Runnable runnable) {
        this.future = future;
        this.onTimeout = runnable;
    }

    @Override
    public final void run() {
        Future future = this.future;
        Runnable runnable = this.onTimeout;
        if (future.isDone() || future.isCancelled()) {
            return;
        }
        future.cancel(true);
        zze.zzl("BillingClient", "Async task is taking too long, cancel it!");
        if (runnable != null) {
            runnable.run();
        }
    }
}
