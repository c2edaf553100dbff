package com.jalvono.webfs.components.security.client;

/**
 * A token of a user holding a session ticket (see SessionTicket); it is valid
 * until the ticket expires.
 */
public class ExpiringSessionToken extends AuthToken {
    private String ticket;

    /**
     * The ticket is not parsed here; a malformed one is only caught by SecurityManager.isValid.
     */
    public ExpiringSessionToken(String userName, String ticket) {
        super(userName);
        this.ticket = ticket;
    }

    public String getTicket() {
        return ticket;
    }
}
