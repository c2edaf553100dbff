package com.jalvono.sso.util;

/**
 * Helpers of the single sign-on interceptors.
 */
public class SSOUtil {

    private SSOUtil() {
    }

    /**
     * The user name an Oracle Access Manager access gate passed in the given
     * header. The gate authenticates the user and puts the user's login name
     * into the header named in oam.header.name, so the header value is the
     * user name.
     *
     * @param headerName the name of the header
     * @param headerValue the value of the header in the request
     * @param userAttribute the header (attribute) that names the user
     * @return the user name, or null if the header is missing or empty
     */
    public static String getOAMUserName(String headerName, String headerValue, String userAttribute) {
        // The value is used only when this header is the configured user attribute, compared
        // ignoring case as HTTP header names are.
        if (headerName == null || userAttribute == null || !headerName.equalsIgnoreCase(userAttribute))
            return null;
        if (headerValue == null)
            return null;
        // Surrounding blanks are dropped, and a value of only blanks counts as missing.
        String user = headerValue.trim();
        return user.length() == 0 ? null : user;
    }
}
