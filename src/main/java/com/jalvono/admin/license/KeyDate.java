package com.jalvono.admin.license;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * A date packed into two bytes after the field ID: a marker bit, 5 bits of day, 4 bits of month
 * and 6 bits of year offset from 2000.
 */
public class KeyDate extends KeyField {
    public KeyDate()
    {
        m_fieldType = KEYTYPE_DATE;
    }
    public KeyDate(byte fieldID)
    {
        m_fieldType = KEYTYPE_DATE;
        m_fieldID = fieldID; 
    }

    public boolean Write(ByteArrayOutputStream out)
    {
        super.Write(out);
        //year is stored as year-2000
        //so we can do 2000 - 2063
        //5 bits for day and 4 bits for month

        //first bit is msb so set
        byte b = (byte)0x80;
        //day is bits 2 to 6
        b += ((m_day << 2)&0x7c);
        //2 most msbs of month in day
        b += ((m_month >> 2)&0x3);
        out.write(b);
        b = (byte)(((m_month << 6)&0xC0));
        //6 bits for year in last byte
        b += (m_year& 0x3f);
        out.write(b);
        return true;
    }

    public boolean Read(ByteArrayInputStream in)
    {
        // A nonzero ID means the caller already consumed the ID byte, so only the payload is read
        // here.
        if (m_fieldID == 0)
            super.Read(in);
        byte b = (byte)in.read();
        // The high bit must be set in the first date byte; without it the read fails and the
        // fields keep their old values.
        if ((b&0x80) == 0) {
            return false;
        }
        m_day = (byte)(((b&0x7c)>>2)&0x1f);
        m_month = (byte)((b&3)<<2);
        b = (byte)in.read();
        // Month spans both bytes: its top two bits come from the first byte, its low two from the
        // top of the second.
        m_month |= (((b&0xC0)>>6)&0x0f);
        m_year = (byte)(b&0x3f);
        return true;
    }

    public short GetLength()
    {
        return (short)(super.GetLength() + 2);
    }
    public void SetValue(int day, int month, int year)
    {
        m_day = (byte)day;
        m_month = (byte)month;
        // Years outside 2000 to 2063 don't fit the 6 bits and come back changed after a write and
        // read.
        m_year = (byte)(year - 2000);
    }
    public int GetDay() {return m_day;}
    public int GetMonth() {return m_month;}
    public int GetYear() {return m_year + 2000;}
  
    protected byte m_day = 0;
    protected byte m_month = 0;
    protected byte m_year = 0;

}
