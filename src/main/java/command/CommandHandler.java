package command;

import android.content.Context;
import android.os.Bundle;

/**
 * Handles one kind of push message. GcmIntentService picks the handler by the message's "type".
 */
public interface CommandHandler {
    void handle(Context context, String type, Bundle message);
}
