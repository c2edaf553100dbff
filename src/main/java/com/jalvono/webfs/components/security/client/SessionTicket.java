package com.jalvono.webfs.components.security.client;

import java.security.SecureRandom;

/**
 * Session tickets: a ticket is the time it expires (milliseconds) and a random
 * part, "expiry-random". Tickets travel inside encoded (encrypted) tokens, see
 * SecurityHelper.encode.
 */
public class SessionTicket {

    private static final SecureRandom RANDOM = new SecureRandom();

    private SessionTicket() {
    }

    /**
     * A new ticket valid for the given number of seconds.
     */
    public static String generate(int seconds) {
        // The multiplication is done in long, so large lifetimes don't overflow int; e.g. 3600
        // gives now + 3,600,000 ms.
        long expires = System.currentTimeMillis() + seconds * 1000L;
        byte[] random = new byte[16];
        RANDOM.nextBytes(random);
        StringBuffer buf = new StringBuffer(50);
        buf.append(expires).append('-');
        for (int i = 0; i < random.length; i++) {
            int b = random[i] & 0xFF;
            // Pads each byte to two hex digits, so the random part is always 32 characters.
            if (b < 16)
                buf.append('0');
            buf.append(Integer.toHexString(b));
        }
        return buf.toString();
    }

    /**
     * The time the ticket expires, or -1 if it is not a ticket.
     */
    public static long getExpiration(String ticket) {
        if (ticket == null)
            return -1;
        int pos = ticket.indexOf('-');
        // pos == 0 means an empty expiry before the dash; such a ticket is rejected too.
        if (pos <= 0)
            return -1;
        try {
            // Only the part before the first dash is read; the random part is not checked.
            return Long.parseLong(ticket.substring(0, pos));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
