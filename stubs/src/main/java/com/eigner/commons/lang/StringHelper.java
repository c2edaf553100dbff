/*
 * Stand-in for the outside string helper library (com.eigner.commons.lang.StringHelper):
 * only the member the tree calls.
 */
package com.eigner.commons.lang;

/**
 * String tests.
 */
public class StringHelper {

    /**
     * @return true when the string is null or has no characters
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
