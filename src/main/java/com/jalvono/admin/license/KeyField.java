/*
 * Models typed license key fields. Each field is written as one ID byte, holding the low seven
 * bits only, followed by a payload that subclasses append after calling Write here. Create picks
 * the subclass from a type code. The number, large-number and date subclasses read the ID byte in
 * Read only when built with ID zero, so a caller that has already read the ID passes it to Create
 * and then calls Read for the payload. GetLength counts the ID byte.
 */
package com.jalvono.admin.license;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class KeyField {

    public static final byte KEYTYPE_NUMBER = 1;
    public static final byte KEYTYPE_DATE = 2;
    public static final byte KEYTYPE_BOOLEAN = 3;
    public static final byte KEYTYPE_LARGENUMBER = 4;
    public static final byte KEYTYPE_BYTE = 5;
    public static final byte KEYTYPE_BITSET = 6;

    protected static final byte FIELDID_MASK = (byte)0x7f;
    
    /**
     * Unknown type codes fall to the empty default and return null, so callers must check the
     * result.
     */
    static public KeyField Create(byte fieldType, byte fieldID)
    {
        KeyField pField = null;
        
        switch (fieldType)
        {
            case KEYTYPE_NUMBER:
                // Number and date fields get the high bit cleared here, while the other types
                // store the byte as given; GetFieldID masks it off on read-back either way.
                pField = new KeyNumber((byte)(fieldID&FIELDID_MASK));
                break;
            case KEYTYPE_DATE:
                pField = new KeyDate((byte)(fieldID&FIELDID_MASK));
                break;
            case KEYTYPE_BOOLEAN:
                pField = new KeyBoolean(fieldID);
                break;
            case KEYTYPE_LARGENUMBER:
                pField = new KeyLargeNumber(fieldID);
                break;
            case KEYTYPE_BYTE:
                pField = new KeyByte(fieldID);
                break;
            case KEYTYPE_BITSET:
                pField = new KeyBitSet(fieldID);
                break;
            default:
                
        }
        
        return pField;
    }
    
    
    public boolean Write(ByteArrayOutputStream out)
    {
        out.write(m_fieldID&FIELDID_MASK);
        return true;
    }

    public boolean Read(ByteArrayInputStream in)
    {
        m_fieldID = (byte)(in.read()&FIELDID_MASK);
        return true;
    }

    public short GetLength()
    {
        return 1;
    }

    public void SetFieldID(byte id)
    {
        // Keeps the stored high bit and replaces only the low seven bits, so a stored 0x85 with id
        // 3 gives 0x83.
        m_fieldID = (byte)((m_fieldID&0x80) | (byte)(id&FIELDID_MASK));
    }
    
    public byte GetFieldID() {return (byte)(m_fieldID&FIELDID_MASK);}

    public boolean IsNumber() { return (m_fieldType == KEYTYPE_NUMBER); }
    public boolean IsLargeNumber() { return (m_fieldType == KEYTYPE_LARGENUMBER); }
    public boolean IsDate() { return (m_fieldType == KEYTYPE_DATE); }
    public boolean IsBoolean() { return (m_fieldType == KEYTYPE_BOOLEAN); }
    public boolean IsByte() { return (m_fieldType == KEYTYPE_BYTE); }
    public boolean IsBitSet() { return (m_fieldType == KEYTYPE_BITSET); }
    
    protected byte m_fieldType = 0;
    protected byte m_fieldID = 0;
}
