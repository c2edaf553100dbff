package com.jalvono.ifs.rmi;

import java.io.Serializable;

/**
 * A chunk of file content: the bytes and how many of them are valid (-1 at the end of the file).
 */
public class FileData implements Serializable
{
    private byte[] m_data;
    private int m_length;

    /**
     * The array is kept as given; only the first length bytes are valid, and length is -1 at the
     * end of the file.
     */
    public FileData(byte[] data, int length)
    {
        m_data = data;
        m_length = length;
    }

    public byte[] getData()
    {
        return m_data;
    }

    public int getLength()
    {
        return m_length;
    }
}
