/*
 * Sends one named event at low priority with retries disabled, through an authenticated request,
 * and returns the server's message.
 */
package app.api.request;

import com.belvefen.youradio.io.ApiService;
import com.belvefen.youradio.io.model.Message;

public class SendEventRequest extends AuthenticatedRequest {
    
    private String eventName;
    private String eventData;
    private int eventId;
    private String eventValue;
    private Integer eventExtra;
    
    public SendEventRequest(String eventName, String eventData, int eventId, String eventValue, Integer eventExtra) {
        super(Message.class);
        this.eventName = eventName;
        this.eventData = eventData;
        this.eventId = eventId;
        this.eventValue = eventValue;
        this.eventExtra = eventExtra;
        setRetryPolicy(null);
        setPriority(PRIORITY_LOW);
    }

    @Override
    protected Message doRequest() {
        Message m;
        
        // Names starting with "song_" go to the song status call with only the name and id; data,
        // value and extra are not sent.
        if (eventName.startsWith("song_")) {
            m = ((ApiService) getService()).sendSongStatusEvent(eventName, eventId);
        } else {
            // A negative extra is sent as null and zero or above is sent as is; for example, -1
            // omits it and 0 is sent. A null extra throws when unboxed here.
            m = ((ApiService) getService()).sendEvent(eventName, eventData, eventId, eventExtra >= 0 ? eventExtra : null, eventValue);
        }
        
        return m;
    }

}
