package com.jalvono.ifs.common;

/**
 * Base64 of the file server protocol; decoding accepts line breaks.
 */
public final class Base64
{
    private Base64()
    {
    }

    /**
     * Standard alphabet with padding and no line breaks.
     */
    public static byte[] encode(byte[] data)
    {
        return java.util.Base64.getEncoder().encode(data);
    }

    public static byte[] decode(byte[] data)
    {
        // The MIME decoder skips line breaks and any other characters outside the alphabet.
        return java.util.Base64.getMimeDecoder().decode(data);
    }
}
