/*
 * Encodes a bit-mask license field, type code 6, as the base KeyField header, a one-byte count and
 * that many mask bytes. SimpleBitMask converts between the bytes and the mask.
 */
package com.jalvono.admin.license;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class KeyBitSet extends KeyField
{
    public KeyBitSet()
    {
        m_fieldType = 6;  // BitSet
    }

    public KeyBitSet(byte fieldID)
    {
        m_fieldType = 6;  // BitSet
        m_fieldID = fieldID;
    }

    public boolean Write(ByteArrayOutputStream out)
    {
        // With no value set, nothing is written and false is returned, which matches the zero
        // length from GetLength.
        if (m_value == null)
            return false;

        super.Write(out);
        byte[] ba = m_value.toArray();

        // size byte followed by the mask bytes
        out.write(ba.length);
        for (int i=0; i<ba.length; i++)
        {
            out.write(ba[i]);
        }

        return true;
    }

    public boolean Read(ByteArrayInputStream in)
    {
        // When an id was given at construction, as AgLicense2.Read does after consuming the id
        // byte, the header is not read again.
        if (m_fieldID == 0)
            super.Read(in);

        // At end of stream read returns -1, and allocating an array of that size throws
        // NegativeArraySizeException.
        int siz = (int)(in.read());

        byte[] ba = new byte[siz];
        for (int i=0; i<siz; i++)
            ba[i] = (byte)in.read();

        m_value = new SimpleBitMask(ba);

        return true;
    }

    public short GetLength()
    {
        if (m_value == null)
            return 0;
        else
            return (short)(super.GetLength() + 1 + m_value.getSize());
    }

    public void SetValue(SimpleBitMask s)
    {
        m_value = s;
    }

    public SimpleBitMask  GetValue()
    {
        return m_value;
    }

protected SimpleBitMask m_value;
}
