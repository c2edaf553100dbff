package com.jalvono.util.zip;

/**
 * An entry of a zip file written or read with a given encoding of the entry
 * names (see ZipOutputStream, ZipInputStream).
 */
public class ZipEntry extends java.util.zip.ZipEntry
{
    public ZipEntry(String name)
    {
        super(name);
    }

    public ZipEntry(java.util.zip.ZipEntry entry)
    {
        // Copies the name and attributes of an entry the JDK stream read.
        super(entry);
    }
}
