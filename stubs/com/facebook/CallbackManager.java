package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Facebook SDK's CallbackManager (sign-in service stand-in): an activity forwards its
 * results here, and each is handed to the handler registered for its request code.
 */
public class CallbackManager {

    /** Receives the result of the activity started with the request code it was registered for. */
    public interface ResultHandler {
        void onActivityResult(int resultCode, Intent data);
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    private final Map<Integer, ResultHandler> handlers = new HashMap<>();

    public void registerHandler(int requestCode, ResultHandler handler) {
        handlers.put(requestCode, handler);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultHandler handler = handlers.get(requestCode);
        if (handler != null) {
            handler.onActivityResult(resultCode, data);
        }
    }
}
