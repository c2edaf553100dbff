/*
 * Stores a boolean license field, type code 3, entirely in the high bit of its one-byte field id.
 * The encoded field is therefore that single byte.
 */
package com.jalvono.admin.license;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class KeyBoolean extends KeyField
{
    public KeyBoolean()
    {
        m_fieldType = 3;  // Boolean
    }

    public KeyBoolean(byte fieldID)
    {
        m_fieldType = 3;  // Boolean
        m_fieldID = fieldID;
    }

    // the value is carried in the high bit of the field id
    public boolean Write(ByteArrayOutputStream out)
    {
        out.write(m_fieldID);
        return true;
    }

    public boolean Read(ByteArrayInputStream in)
    {

        // The id byte, with its value bit, is read here only when none was given at construction.
        if (m_fieldID == 0)
        {
            m_fieldID = (byte)(in.read());
        }

        return true;
    }

    public short GetLength()
    {
        // One byte, matching Write, which emits only the id.
        return 1;
    }

    public void SetValue(boolean b)
    {
        if (b)
        {
            // For example, id 12 becomes 0x8C, which is -116 as a signed byte. AgLicense2.Read
            // masks with 0x7F to recover 12 for the type lookup.
            m_fieldID |= 0x80;
        }
        else
        {
            m_fieldID &= 0x7F;
        }
    }

    public boolean GetValue()
    {
        return (m_fieldID & 0x80) != 0;
    }
}
