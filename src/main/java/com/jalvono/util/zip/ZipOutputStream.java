package com.jalvono.util.zip;

import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * A zip output stream that writes the entry names in the given encoding
 * (the user's, so names in any language survive the round trip).
 */
public class ZipOutputStream extends java.util.zip.ZipOutputStream
{
    public ZipOutputStream(OutputStream out)
    {
        // This form writes UTF-8 names, not the platform default the two-argument form falls back
        // to.
        super(out);
    }

    /**
     * @param encoding charset name of the entry names; the platform default
     *        when null or empty
     */
    public ZipOutputStream(OutputStream out, String encoding)
    {
        // Same charset rules as ZipInputStream, so a zip written with an encoding reads back with
        // the same one.
        super(out, ZipInputStream.toCharset(encoding));
    }
}
