/*
 * Checks that with premium and a connected wifi network the service fills its cache up to the
 * interval given to updateCacheInterval and no further. Progress is read from the
 * EVENT_CACHE_UPDATE broadcasts the shadow application records.
 */
package com.belvefen.youradio.playback;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

import app.premium.PremiumPrefs;
import testutil.Host;

@RunWith(RobolectricTestRunner.class)
public class OfflineCacheTest {

    /**
     * Scans the recorded broadcasts from newest to oldest so the latest cache update wins, and
     * returns its cache extra, or -1 if there is no such broadcast or the extra is absent.
     */
    private static int cached(Application app) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (PlaybackService.EVENT_CACHE_UPDATE.equals(sent.get(i).getAction())) {
                return sent.get(i).getIntExtra("cache", -1);
            }
        }
        return -1;
    }

    @Test
    public void aPremiumUserOnWifiCachesSongsUpToTheChosenInterval() {
        Application app = RuntimeEnvironment.getApplication();
        Host.start();
        PremiumPrefs.setPremium(true);
        // Premium and a connected wifi network are both in place before the interval change is
        // delivered, matching the two conditions in the test's name.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        PlaybackService.updateCacheInterval(app, 30);
        // Delivers whatever updateCacheInterval started, before any song plays.
        Host.deliverStartedServices();

        Host.playSong();
        assertTrue(Host.await(() -> cached(app) >= 30));
        // It stops there: the cache never grows by another song (8 s at most).
        assertFalse(Host.await(() -> cached(app) >= 30 + 8));
    }
}
