/*
 * Stores a short after the field ID in one byte when it is at most 0x7F. Otherwise it uses two
 * big-endian bytes with the top bit of the first set as a length flag. Read tests that flag to
 * pick the form, and GetLength mirrors the choice made in Write.
 */
package com.jalvono.admin.license;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class KeyNumber extends KeyField {
    
    public KeyNumber()
    {
        m_fieldType = KEYTYPE_NUMBER;
    }
    public KeyNumber(byte fieldID)
    {
        m_fieldType = KEYTYPE_NUMBER;
        m_fieldID = fieldID;
    }
    
    public boolean Write(ByteArrayOutputStream out)
    {
        super.Write(out);

        if (m_value <= 0x7F) {
            out.write(m_value);
        } else {
            // For 0x1234 this writes 0x92 and then 0x34; only 15 bits fit, because bit 7 of the
            // first byte is the flag.
            out.write(((m_value>>8)&0x7F)|0x80);
            out.write((m_value&0xFF));
        }

        return true;
    }
    
    public boolean Read(ByteArrayInputStream in)
    {
        if (m_fieldID == 0)
            super.Read(in);
        short s = (short)in.read();
        if ((s&0x80) != 0) {
            // The flag is masked off, so the first byte supplies bits 8 to 14.
            m_value = (short)((s << 8)&0x7F00);
            s = (short)in.read();
            m_value |= (short)(s&0xFF);
        } else {
            m_value = (short)(s&0x7F);
        }

        return true;
    }

    public short GetLength()
    {
        if (m_value <= 0x7F)
            return (short)(super.GetLength() + 1);
        else
            return (short)(super.GetLength() + 2);
    }
    
    public void SetValue(short s) {m_value = s;}
    public short GetValue() {return m_value;}
    
    protected short m_value = 0;
}
