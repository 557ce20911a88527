/*
 * Calls GcmIntentService.onHandleWork directly with hand-built intents and counts what reaches the
 * shadowed NotificationManager, so the type extra alone decides whether a push becomes a
 * notification.
 */
package com.belvefen.youradio.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GcmIntentServiceTest {

    @Test
    public void aTypeOnePushIsShownAsANotificationAndOtherTypesAreNot() {
        GcmIntentService service = Robolectric.setupService(GcmIntentService.class);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        // A push of type 7 with only a message must post nothing, leaving the count at zero.
        service.onHandleWork(new Intent().putExtra("type", "7").putExtra("message", "Unknown"));
        assertEquals(0, shadowOf(manager).size());

        service.onHandleWork(new Intent().putExtra("type", "1").putExtra("title", "News")
                .putExtra("message", "A new mood is out"));
        assertEquals(1, shadowOf(manager).size());
        // The single notification takes its title and text from the title and message extras and
        // must have a content intent set.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("News", shadowOf(notification).getContentTitle().toString());
        assertEquals("A new mood is out", shadowOf(notification).getContentText().toString());
        assertNotNull(notification.contentIntent);
    }
}
