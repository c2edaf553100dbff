package com.jalvono.sso.internal;

import com.jalvono.util.sql.AgileUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/**
 * Makes the single sign-on tokens of the server.
 */
public class TokenUtil {

    private static final String AGILESSO_PREFIX = "AGILESSO::";

    private static final String DELIMITER = "::";

    private TokenUtil() {
    }

    /**
     * The SSO password of the user: "AGILESSO::" [creation time "::"] followed
     * by the Base64 SHA-1 hash of the user name and the database password. The
     * login modules (validateSSO) accept it in place of the user's password;
     * the creation time is left out when agile.sso.checkExpiration is false.
     */
    public static String getSSOPasswordToken(String userName) {
        // A null db.password is hashed as empty. The same user and password always give the same
        // hash, so only the timestamp changes between tokens.
        String hash = Base64.getEncoder().encodeToString(sha1(userName, AgileUtil.getProperty("db.password")));
        if (checkExpiration())
            return AGILESSO_PREFIX + System.currentTimeMillis() + DELIMITER + hash;
        return AGILESSO_PREFIX + hash;
    }

    /**
     * A session ID for the DFM integration: the creation time, the lifetime
     * (milliseconds), the encrypted user name and a signature over them (the
     * Base64 SHA-1 hash of those values, the user name and the database
     * password), separated by "::", URL-safe Base64 encoded as a whole.
     */
    public static String getDFMSessionID(long createTime, long expireTime, String encryptedUserName,
            String userName) throws Exception {
        // Example: 1000, 60000 and "x" give "1000::60000::x" before signing.
        String data = createTime + DELIMITER + expireTime + DELIMITER + encryptedUserName;
        // The signature also covers the plain user name, which the ID itself does not contain.
        String signature = Base64.getEncoder().encodeToString(
                sha1(data + DELIMITER + userName, AgileUtil.getProperty("db.password")));
        String id = data + DELIMITER + signature;
        // Uses the URL-safe alphabet ('-' and '_' in place of '+' and '/'). The '=' padding is
        // kept.
        return Base64.getUrlEncoder().encodeToString(id.getBytes(StandardCharsets.UTF_8));
    }

    private static boolean checkExpiration() {
        String value = AgileUtil.getProperty("agile.sso.checkExpiration");
        // Only "false", in any case, turns checking off. A missing value or any other value keeps
        // the timestamp, so "FALSE" turns it off and "no" does not.
        return !(value != null && value.toLowerCase().equals("false"));
    }

    private static byte[] sha1(String first, String second) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(first.getBytes(StandardCharsets.UTF_8));
            // The two parts are hashed back to back with no separator. A null second part counts
            // as empty.
            md.update((second == null ? "" : second).getBytes(StandardCharsets.UTF_8));
            return md.digest();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-1, so this is not expected to happen.
            throw new IllegalStateException(e.getMessage());
        }
    }
}
