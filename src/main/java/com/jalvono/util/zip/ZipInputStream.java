package com.jalvono.util.zip;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * A zip input stream that reads the entry names in the given encoding
 * (the one the zip was written with, see ZipOutputStream).
 */
public class ZipInputStream extends java.util.zip.ZipInputStream
{
    public ZipInputStream(InputStream in)
    {
        super(in);
    }

    /**
     * @param encoding charset name of the entry names; the platform default
     *        when null or empty
     */
    public ZipInputStream(InputStream in, String encoding)
    {
        super(in, toCharset(encoding));
    }

    public ZipEntry getNextEntry() throws IOException
    {
        // The cast holds because createZipEntry makes every entry of this type; null at the end of
        // the stream passes through it.
        return (ZipEntry) super.getNextEntry();
    }

    protected java.util.zip.ZipEntry createZipEntry(String name)
    {
        return new ZipEntry(name);
    }

    static Charset toCharset(String encoding)
    {
        // A blank name counts as unset; surrounding spaces are trimmed. An unknown or malformed
        // name makes Charset.forName throw.
        if (encoding == null || encoding.trim().length() == 0)
            return Charset.defaultCharset();
        return Charset.forName(encoding.trim());
    }
}
