package com.jalvono.webfs.components.security.client;

import com.jalvono.util.crypto.ContainerCryptoUtil;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Encodes tokens and encrypts values for the file server. An encoded token is
 * the token's type, user name and proof (ticket or password), encrypted with
 * the server's key store (ContainerCryptoUtil), so only holders of the key store
 * can make or read one.
 */
public class SecurityHelper {

    /** The account the server uses toward the file server. */
    private static final String SERVER_ACCOUNT = "fts";

    /** Lifetime of the server's own tokens, in seconds. */
    private static final int SERVER_TOKEN_LIFETIME = 60 * 60;

    private static final String TYPE_SESSION = "S";

    private static final String TYPE_PASSWORD = "P";

    private static final String SEPARATOR = ":";

    private SecurityHelper() {
    }

    /**
     * The token the server shows the file server when it connects to it: a
     * session token of the server's account.
     */
    public static AuthToken getBasicAuthToken() {
        // A new ticket on every call, valid for SERVER_TOKEN_LIFETIME from now: 3600 seconds, one
        // hour.
        return new ExpiringSessionToken(SERVER_ACCOUNT, SessionTicket.generate(SERVER_TOKEN_LIFETIME));
    }

    /**
     * The token as an encrypted string (see decode).
     */
    public static String encode(AuthToken token) throws SecurityException {
        String type;
        String proof;
        if (token instanceof ExpiringSessionToken) {
            type = TYPE_SESSION;
            proof = ((ExpiringSessionToken) token).getTicket();
        } else if (token instanceof UserPasswordToken) {
            type = TYPE_PASSWORD;
            proof = ((UserPasswordToken) token).getPassword();
        } else {
            throw new SecurityException("unknown token type: " + (token == null ? null : token.getClass().getName()));
        }
        // Name and proof are Base64 so they can never hold the separator; e.g. user "ab" gives
        // "S:YWI=:" followed by the ticket in Base64. A null name or proof becomes an empty field
        // and decodes back as an empty string.
        String plain = type + SEPARATOR + toBase64(token.getUserName()) + SEPARATOR + toBase64(proof);
        return encrypt(plain);
    }

    /**
     * The token an encode call made.
     */
    public static AuthToken decode(String encoded) throws SecurityException {
        String plain;
        try {
            // Only runtime exceptions of the decryption are wrapped here.
            plain = ContainerCryptoUtil.decrypt(encoded);
        } catch (RuntimeException e) {
            throw new SecurityException("cannot decrypt the token", e);
        }
        if (plain == null || plain.length() == 0)
            throw new SecurityException("not a token");
        // Limit -1 keeps trailing empty fields, so a token with an empty proof still splits into
        // three parts.
        String[] parts = plain.split(SEPARATOR, -1);
        if (parts.length != 3)
            throw new SecurityException("not a token");
        // Both fields are decoded before the type is checked, so a bad Base64 field fails with
        // "not a token" ahead of an unknown type.
        String userName = fromBase64(parts[1]);
        String proof = fromBase64(parts[2]);
        if (TYPE_SESSION.equals(parts[0]))
            return new ExpiringSessionToken(userName, proof);
        if (TYPE_PASSWORD.equals(parts[0]))
            return new UserPasswordToken(userName, proof);
        throw new SecurityException("unknown token type: " + parts[0]);
    }

    /**
     * Encrypts the value with the server's key store.
     */
    public static String encrypt(String value) throws SecurityException {
        if (value == null)
            throw new SecurityException("nothing to encrypt");
        String encrypted;
        try {
            encrypted = ContainerCryptoUtil.encrypt(value);
        } catch (RuntimeException e) {
            throw new SecurityException("encryption failed", e);
        }
        // A null or empty result counts as a failure and is never returned.
        if (encrypted == null || encrypted.length() == 0)
            throw new SecurityException("encryption failed (key store not available)");
        return encrypted;
    }

    private static String toBase64(String s) {
        // UTF-8 both ways, so names and passwords outside ASCII come back unchanged.
        return s == null ? "" : Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String fromBase64(String s) throws SecurityException {
        try {
            // The MIME decoder skips characters outside the Base64 alphabet instead of failing on
            // them.
            return new String(Base64.getMimeDecoder().decode(s), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new SecurityException("not a token", e);
        }
    }
}
