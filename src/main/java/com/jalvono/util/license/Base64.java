package com.jalvono.util.license;

/**
 * Base64 encoding of byte arrays (RFC 2045 alphabet), as used for licence
 * keys and LDAP binary attributes.
 */
public class Base64
{
    /** Encodes the bytes; the result is Base64 text as ASCII bytes, without line breaks. */
    public static byte[] encode(byte[] data)
    {
        // null in gives null out.
        if (data == null)
            return null;
        return java.util.Base64.getEncoder().encode(data);
    }

    /**
     * Decodes Base64 text (line breaks and other white space are skipped).
     * @param length receives the number of decoded bytes (may be null)
     */
    public static byte[] decode(byte[] base64, IntRef length)
    {
        // The MIME decoder skips line breaks and other characters outside the alphabet.
        byte[] decoded = java.util.Base64.getMimeDecoder().decode(base64);
        // length receives the same count as the returned array's length.
        if (length != null)
            length.set(decoded.length);
        return decoded;
    }

    /**
     * True if every byte is a Base64 character, padding or white space.
     */
    public static boolean isArrayByteBase64(byte[] data)
    {
        // null is rejected; an empty array passes.
        if (data == null)
            return false;
        for (int i = 0; i < data.length; i++)
        {
            byte b = data[i];
            // Checks characters only, not where padding appears or the length.
            boolean ok = (b >= 'A' && b <= 'Z') || (b >= 'a' && b <= 'z') || (b >= '0' && b <= '9')
                || b == '+' || b == '/' || b == '=' || b == ' ' || b == '\r' || b == '\n' || b == '\t';
            if (!ok)
                return false;
        }
        return true;
    }
}
