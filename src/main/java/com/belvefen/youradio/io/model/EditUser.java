package com.belvefen.youradio.io.model;

/**
 * Answer to a profile edit: the server text and the user as stored after the change.
 */
public class EditUser extends Message {
    public User user;

    public String getMessage() {
        return message;
    }

    public User getUser() {
        return user;
    }
}
