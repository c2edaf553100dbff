/*
 * Serializes a long after the field ID as four little-endian bytes, so only the low 32 bits are
 * written, and GetLength counts those four bytes plus the ID.
 */
package com.jalvono.admin.license;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class KeyLargeNumber extends KeyField {
    public KeyLargeNumber()
    {
        m_fieldType = KEYTYPE_LARGENUMBER;
    }
    public KeyLargeNumber(byte fieldID)
    {
        m_fieldType = KEYTYPE_LARGENUMBER;
        m_fieldID = fieldID;
    }
    
    public boolean Write(ByteArrayOutputStream out)
    {
        super.Write(out);

        long i = m_value;

        out.write((int)(i&0xFF));
        out.write((int)((i>>8)&0xFF));
        out.write((int)((i>>16)&0xFF));
        out.write((int)((i>>24)&0xFF));
        return true;
    }
    
    public boolean Read(ByteArrayInputStream in)
    {
        // The ID byte is read here only when no ID was set at construction, which matches how
        // KeyField.Create builds fields.
        if (m_fieldID == 0)
            super.Read(in);
        int v;
        v = in.read();
        m_value = v;
        v = in.read();
        // Each step keeps the bytes already assembled and ORs in the next byte one position
        // higher, so bytes 0x34 then 0x12 give 0x1234.
        m_value = (m_value&0xFF) | ((v<<8) &0xFF00);
        v = in.read();
        m_value = (m_value&0xFFFF) | ((v<<16) &0xFF0000);
        v = in.read();
        m_value = (m_value&0xFFFFFF) | ((v<<24) &0xFF000000);

        return true;
    }

    public short GetLength()
    {
        return (short)(super.GetLength() + 4);
    }
    
    public void SetValue(long s) {m_value = s;}
    public long GetValue() {return m_value;}
    
    protected long m_value = 0;
}
