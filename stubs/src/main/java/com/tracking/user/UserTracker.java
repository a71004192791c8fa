package com.tracking.user;

import android.util.Log;

/**
 * Stand-in for the user-tracking SDK. Nothing is sent from here; the user name it is given is
 * logged.
 */
public class UserTracker {

    public static void setUserName(String userName) {
        Log.d("UserTracker", "user " + userName);
    }
}
