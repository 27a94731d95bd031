package com.main.paywall.database;

import com.main.paywall.database.model.User;

/** The signed-in reader, if any. Sign-in is not part of this build: readers are signed out. */
public class DataHelper {
    private static User loggedInUser;

    public static User getLoggedInUser() {
        return loggedInUser;
    }

    public static void setLoggedInUser(User user) {
        loggedInUser = user;
    }
}
