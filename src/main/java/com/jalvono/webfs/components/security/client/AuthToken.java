package com.jalvono.webfs.components.security.client;

import java.io.Serializable;

/**
 * What a client of the file server shows to prove who it is: a user name and
 * the proof that goes with it (see the subclasses).
 */
public abstract class AuthToken implements Serializable {
    private String userName;

    /**
     * The user name is stored as given; a null or empty one is only refused when
     * SecurityManager.isValid checks the token.
     */
    protected AuthToken(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }
}
