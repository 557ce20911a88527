/*
 * Sends track actions (like, dislike, skip, stop, finished, play and download failures) to the
 * server through the request manager, each tagged with a device code built once in the
 * constructor. A failed send is stored through EventDao. Each successful send then takes the first
 * stored event, sends it and deletes its row, so a backlog drains one event per success while a
 * network is connected. A successful like also decrements like counters in two dialog preference
 * stores, and it can broadcast that a mood was created.
 */
package com.belvefen.youradio.playback;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.belvefen.youradio.app.YouRadioApp;
import com.belvefen.youradio.io.model.Message;
import com.belvefen.youradio.ui.dialogs.MyHitsDialog;
import com.belvefen.youradio.ui.dialogs.MyNewsDialog;

import app.api.request.SendEventRequest;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.octo.android.robospice.request.listener.RequestListener;
import app.model.TrackActionRecord;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.SpiceManager;
import app.util.AppUtils;
import app.util.Logger;
import app.util.NetworkUtils;

final class EventLogger {

    private Context context;
    private SpiceManager manager;
    /**
     * Computed once per logger and sent with every event.
     */
    private String deviceCode;

    /**
     * Bound to a single event, so that a failure persists exactly that event and a success
     * triggers the next stored one.
     */
    private class EventCallback implements RequestListener {
        private TrackActionRecord event;

        public EventCallback(TrackActionRecord event) {
            this.event = event;
        }

        public void handleResponse(Message response) {
            // A reply other than OK (case ignored) is only logged; the event is neither stored nor
            // followed by a stored one.
            if (!response.message.equalsIgnoreCase("OK")) {
                Logger.logError("EventLogger", "Invalid event sent, " + "event type: " + event.getType() + ", trackId: " + event.getTrackId());
                return;
            }

            Logger.logInfo("EventLogger", event.getType() + " was successfully sent.");

            if (event.getType().equals("like")) {
                MyHitsDialog.MyHitsPreferences.decrementLikesCount();
                MyNewsDialog.MyNewsPrefs.decrementLikes();
                // The broadcast fires only when the like count is zero after the decrement and the
                // created state has not been shown yet.
                if (MyHitsDialog.MyHitsPreferences.getLikesCount() == 0 && !MyHitsDialog.MyHitsPreferences.isCreatedStateShown()) {
                    broadcastMoodCreated("my_hits_mood_type");
                }
            }

            // Chains the backlog: each success sends at most one stored event, and that event's
            // own callback then sends the next one.
            sendStoredEvents();
        }

        private void broadcastMoodCreated(final String moodType) {
            Intent intent = new Intent("mood_created_action");
            intent.putExtra("mood_created_type_extra", moodType);
            LocalBroadcastManager.getInstance(YouRadioApp.getAppContext()).sendBroadcast(intent);
        }

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            Logger.logError("EventLogger", "Failed to send event, " + "event type: " + event.getType());
            // Storing the event here is what feeds sendStoredEvents; a retried event that fails
            // again is inserted once more.
            com.belvefen.youradio.db.EventDao.insertEvent(context.getContentResolver(), event);
        }

        @Override
        public void onRequestSuccess(Object resultObject) {
            handleResponse((Message) resultObject);
        }
    }

    public EventLogger(Context context, SpiceManager manager) {
        if (manager == null) {
            throw new NullPointerException("manager");
        }
        if (context == null) {
            throw new NullPointerException("context");
        }

        this.manager = manager;
        this.context = context;
        this.deviceCode = NetworkUtils.buildDeviceCode(context);
    }

    private void sendEvent(TrackActionRecord action) {
        // Invalid records are dropped without being sent or stored.
        if (!action.isValid()) {
            return;
        }

        manager.execute(new SendEventRequest(action.getType(), action.getToken(), action.getTrackId(), this.deviceCode, action.getPlayed()), new EventCallback(action));
    }

    private void sendStoredEvents() {
        // With no connection nothing is read, so stored events wait for a later successful send.
        if (!NetworkUtils.isAnyNetworkConnected(context)) {
            return;
        }

        Cursor cursor = null;

        int id = -1;
        try {
            cursor = com.belvefen.youradio.db.EventDao.queryEvents(context.getContentResolver());
            if (cursor != null) {
                // Only the first row is taken. Its _id is read after sendEvent, so a record or
                // send that throws leaves id at -1 and the row is kept.
                if (cursor.moveToNext()) {
                    sendEvent(new TrackActionRecord(cursor));
                    id = cursor.getInt(cursor.getColumnIndex("_id"));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            AppUtils.closeCursor(cursor);
        }

        if (id >= 0) {
            // The row is deleted as soon as the request is queued, not when it succeeds; a failed
            // retry is put back by onRequestFailure.
            com.belvefen.youradio.db.EventDao.deleteEvent(context.getContentResolver(), id);
        }
    }


    /**
     * Actions with no played time pass -1, and the failure events carry an empty token.
     */
    public void sendDislike(String seedToken, int trackId) {
        sendEvent(new TrackActionRecord("dislike", seedToken, trackId, -1));
    }

    public void sendDownloadFail(int trackId) {
        sendEvent(new TrackActionRecord("song_download_fail", "", trackId, -1));
    }

    public void sendFinished(String token, int trackId) {
        sendEvent(new TrackActionRecord("finished", token, trackId, -1));
    }

    public void sendLike(String seedToken, int trackId) {
        sendEvent(new TrackActionRecord("like", seedToken, trackId, -1));
    }

    public void sendPlayFail(int trackId) {
        sendEvent(new TrackActionRecord("song_play_fail", "", trackId, -1));
    }

    /**
     * Skip and stop are the only actions here that report the seconds played.
     */
    public void sendSkip(String seedToken, int trackId, int playedSeconds) {
        sendEvent(new TrackActionRecord("skip", seedToken, trackId, playedSeconds));
    }

    public void sendStop(String seedToken, int trackId, int playedSeconds) {
        sendEvent(new TrackActionRecord("stop", seedToken, trackId, playedSeconds));
    }
}
