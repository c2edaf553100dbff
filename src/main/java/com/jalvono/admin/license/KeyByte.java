/*
 * Encodes a single-byte license field, type code 5, as the base KeyField header followed by one
 * value byte.
 */
package com.jalvono.admin.license;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class KeyByte extends KeyField
{
    public KeyByte()
    {
        m_fieldType = 5;  // Byte
    }

    public KeyByte(byte fieldID)
    {
        m_fieldType = 5;  // Byte
        m_fieldID = fieldID;
    }

    public boolean Write(ByteArrayOutputStream out)
    {
        super.Write(out);
        out.write(m_value);
        return true;
    }

    public boolean Read(ByteArrayInputStream in)
    {

        // When an id was given at construction, the header was already consumed by the caller.
        if (m_fieldID == 0)
        {
            super.Read(in);
        }

        // At end of stream read returns -1, which is stored as byte value -1.
        m_value = (byte)(in.read());
        return true;
    }

    public short GetLength()
    {
        // Base header plus the one value byte.
        return (short)(super.GetLength() + 1);
    }

    public void SetValue(byte s)
    {
        m_value = s;
    }

    public byte  GetValue()
    {
        return  m_value;
    }

    protected byte m_value = 0;
}
