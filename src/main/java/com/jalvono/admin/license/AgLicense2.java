/*
 * Builds and parses a compact binary license key carried as Base64 text. The decoded key is a
 * version byte, a length in a one- or two-byte form, a license-type byte, a record count in the
 * same form, one encoded KeyField per record, and a four-byte little-endian CRC32. Write
 * recalculates the length, serializes the records held in m_pRecords and Base64-encodes the
 * result. Read reverses this, using loaded field definitions to choose each record's KeyField
 * type, then checks the size and the checksum. LoadDefinitions must run before Read, because
 * GetFieldType walks m_definitions and both constructors leave it null.
 */
package com.jalvono.admin.license;

import com.jalvono.util.BF;
import com.jalvono.util.license.Base64;
import com.jalvono.util.license.IntRef;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Vector;
import java.util.zip.CRC32;

public class AgLicense2 implements Serializable
{
    /**
     * This is the only version Read accepts, and both constructors start from it.
     */
    public final static int AGLICENSEKEY_CURRENT_VERSION = 1;
    public final static int AGLICENSEKEY_APP_APC = 1;
    public final static int AGLICENSEKEY_APP_APS = 2;
    public final static int AGINSTALLKEY_SUBSCRIBER_CLIENT = 3;
    public final static int AGINSTALLKEY_SUBSCRIBER_SERVER = 4;
    public final static int AGINSTALLKEY_CONCURRENT_CLIENT = 5;
    public final static int AGINSTALLKEY_CONCURRENT_SERVER = 6;
    public final static int AGLICENSEKEY_APP_MAX =  7;
    
    /**
     * The field ids below are offsets from zero. Read masks each id byte to seven bits, so every
     * id must stay below 128; the highest shown is 105.
     */
    public final static int AGLICENSEKEY_MIN =  0;
    public final static int AGLICENSEKEY_APP =      AGLICENSEKEY_MIN + 1; //1;
    public final static int AGLICENSEKEY_VERSION =  AGLICENSEKEY_MIN + 2; //2;
    public final static int AGLICENSEKEY_CUSTOMER = AGLICENSEKEY_MIN + 3; //3;
    public final static int AGLICENSEKEY_KEYTYPE =  AGLICENSEKEY_MIN + 4; //4;   
    public final static int AGLICENSEKEY_EXPIRATION = AGLICENSEKEY_MIN + 5; //5;
    public final static int AGLICENSEKEY_CONFIGUSERS = AGLICENSEKEY_MIN + 6; //6;
    public final static int AGLICENSEKEY_CCBUSERS =    AGLICENSEKEY_MIN + 7; //7;
    public final static int AGLICENSEKEY_PARTUSERS =   AGLICENSEKEY_MIN + 8; //8;
    public final static int AGLICENSEKEY_PDPUSERS =    AGLICENSEKEY_MIN + 9; //9;
    public final static int AGLICENSEKEY_PERCENT =     AGLICENSEKEY_MIN + 10; //10;
    public final static int AGLICENSEKEY_FREQUENCY =   AGLICENSEKEY_MIN + 11; //11;
    public final static int AGLICENSEKEY_CPU =         AGLICENSEKEY_MIN + 12; //12;
    public final static int AGLICENSEKEY_EHUB =        AGLICENSEKEY_MIN + 13; //13;
    public final static int AGLICENSEKEY_INSIGHT =     AGLICENSEKEY_MIN + 14; //14;
    public final static int AGLICENSEKEY_PROFESSIONAL= AGLICENSEKEY_MIN + 15; //15;
    public final static int AGLICENSEKEY_POWER =       AGLICENSEKEY_MIN + 16; //16;
    /**
     * These reuse earlier numbers: CUSTOMERID equals CUSTOMER (3) and EXPIRATIONDATE equals
     * EXPIRATION (5).
     */
    public final static int AGLICENSEKEY_CUSTOMERID =      3;
    public final static int AGLICENSEKEY_EXPIRATIONDATE =  5;
    public final static int AGLICENSEKEY_LANGUAGE =        19;
    public final static int AGLICENSEKEY_PROCESS =         20;
    public final static int AGLICENSEKEY_MULTICURRENCY =   21;
    public final static int AGLICENSEKEY_EANALYSIS =       22;
    public final static int AGLICENSEKEY_AAINTEGRATION =   23;
    public final static int AGLICENSEKEY_CLIENT_ENCRYPTION = 24;
    public final static int AGLICENSEKEY_CLIENT_CMUSER =     25;
    public final static int AGLICENSEKEY_CLIENT_SCAN =       26;
    public final static int AGLICENSEKEY_CLIENT_CADPACK =    27;
    public final static int AGLICENSEKEY_CLIENT_WEBPACK =    28;
    public final static int AGLICENSEKEY_CLIENT_SDK =        29;
    public final static int AGLICENSEKEY_SERVER_ENCRYPTION =   30;
    public final static int AGLICENSEKEY_SERVER_MSSQLSERVER =  31;
    public final static int AGLICENSEKEY_SERVER_CMUSER =       32;
    public final static int AGLICENSEKEY_SERVER_MYAGILEPACKAGER = 33;
    public final static int AGLICENSEKEY_SERVER_PACKAGESERVER =   34;
    public final static int AGLICENSEKEY_SERVER_ICMSERVER =       35;
    public final static int AGLICENSEKEY_SERVER_SCAN =            36;
    public final static int AGLICENSEKEY_SERVER_CADPACK =         39;
    public final static int AGLICENSEKEY_SERVER_WEBPACK =         40;
    public final static int AGLICENSEKEY_SERVER_CHANGECAST =      41;
    public final static int AGLICENSEKEY_SERVER_IFS =             42;
    public final static int AGLICENSEKEY_SERVER_SDK =             43;
    public final static int AGLICENSEKEY_SERVER_DATALOAD      =   44;
    public final static int AGLICENSEKEY_MAXBUYERUSERS =          37;
    public final static int AGLICENSEKEY_MAXSUPPLIERUSERS =       38;

    public final static int AGLICENSEKEY_MAX_SUPER_SUPPLIER_USER_COUNT = 45;
    public final static int AGLICENSEKEY_APS_AIS = 46;
    public final static int AGLICENSEKEY_SOURCINGINTELLIGENCE = 47;

    public final static int AGLICENSEKEY_MAX =  48;

    public final static int AGLICENSEKEY_PRODUCT_DEFINITION = 51;
    public final static int AGLICENSEKEY_CHANGE_COLLABORATION = 52;
    public final static int AGLICENSEKEY_AML = 53;
    public final static int AGLICENSEKEY_PACKAGE = 54;
    public final static int AGLICENSEKEY_DISTRIBUTED_MANUFACTURING = 55;
    public final static int AGLICENSEKEY_CREATE_MANAGE_SUBSCRIBERS = 56;
    public final static int AGLICENSEKEY_CREATE_MANAGE_CONCURRENT = 57;
    public final static int AGLICENSEKEY_REQUEST_APPROVE_SUBSCRIBERS = 58;
    public final static int AGLICENSEKEY_REQUEST_APPROVE_CONCURRENT = 59;
    public final static int AGLICENSEKEY_READ_VIEW_SUBSCRIBERS = 60;
    public final static int AGLICENSEKEY_READ_VIEW_CONCURRENT = 61;
    public final static int AGLICENSEKEY_INFORMATION_REQUEST = 62;
    public final static int AGLICENSEKEY_NEW_PRODUCT_SOURCING = 63;
    public final static int AGLICENSEKEY_PRODUCT_COST_MANAGEMENT = 64;
    public final static int AGLICENSEKEY_BUYER_SUBSCRIBERS = 65;
    public final static int AGLICENSEKEY_BUYERCONCURRENT = 66;
    public final static int AGLICENSEKEY_SUPPLIER_SUBSCRIEBRS = 67;
    public final static int AGLICENSEKEY_SUPPLIER_CONCURRENT = 68;
    public final static int AGLICENSEKEY_PREMIUM_SUPPLIER_SUBSCRIBERS = 69;
    public final static int AGLICENSEKEY_PREMIUM_SUPPLIER_CONCURRENT = 70;
    public final static int AGLICENSEKEY_BASIC_INTEGRATION_KIT = 71;
    public final static int AGLICENSEKEY_ENTERPRISE_INTEGRATION_PACK = 73;
    public final static int AGLICENSEKEY_PRODUCT_INTELLIGENCE = 74;
    public final static int AGLICENSEKEY_DESIGN_INTEGRATION = 75;
    public final static int AGLICENSEKEY_REPORTING = 76;
    public final static int AGLICENSEKEY_SOLID_MODEL_VIEWER_UPGRADE = 77;
    public final static int AGLICENSEKEY_DATABASE_CLUSTERING = 78;
    public final static int AGLICENSEKEY_APPLICATION_SERVER_CLUSTERING = 79;
    public final static int AGLICENSEKEY_ENGLISH = 80;
    public final static int AGLICENSEKEY_FRENCH = 81;
    public final static int AGLICENSEKEY_JAPANESE = 82;
    public final static int AGLICENSEKEY_CHINESE_TRADITIONAL = 83;
    public final static int AGLICENSEKEY_CHINESE_SIMPLIFIED = 84;
    public final static int AGLICENSEKEY_KOREAN = 85;
    public final static int AGLICENSEKEY_HEBREW = 86;
    public final static int AGLICENSEKEY_GERMAN = 87;
    public final static int AGLICENSEKEY_XML_INTEGRATION_PACK = 97;

    public final static int AGLICENSEKEY_AGILE_CONTENT_SERVICE = 97;
    public final static int AGLICENSEKEY_AGILE_INTEGRATION_SERVER = 98;
    public final static int AGLICENSEKEY_USER_MANAGEMENT_SERVER = 99;
    public final static int AGLICENSEKEY_PSI_PQ_SERVER_LICENSE = 100;
    public final static int AGLICENSEKEY_PSI_CR_SERVER_LICENSE = 101;
    public final static int AGLICENSEKEY_PE_PROGRAM_MANAGEMENT_SUBSCRIBERS = 102;
    public final static int AGLICENSEKEY_PE_PROGRAM_PARTICIPATION_SUBSCRIBERS = 103;
    public final static int AGLICENSEKEY_PE_PROGRAM_VIEWING_SUBSCRIBERS = 104;
    public final static int AGLICENSEKEY_POWERCLIENT = 105;



    protected int  m_applicationIndex;
    protected byte m_version;
    /**
     * Counts the bytes that follow the length field: license type, record count, records and the
     * four checksum bytes.
     */
    protected short m_length;
    protected byte m_licenseType;
    /**
     * This count is what Write emits, separately from the size of m_pRecords.
     */
    protected short m_recordCount;
    protected short m_maxCount;
    /**
     * Holds the decoded or added fields in key order. Read appends to it without clearing, so a
     * reused instance keeps its earlier records.
     */
    protected Vector m_pRecords;  // KeyField
    protected int m_checksum;

    /**
     * Filled by LoadDefinitions; GetFieldType maps raw field ids to KeyField type codes through
     * it.
     */
    protected Vector m_definitions;  // CFieldDefinition

    public AgLicense2()
    {
        m_applicationIndex = 0;
        m_version = AGLICENSEKEY_CURRENT_VERSION;
        m_length = 0;
        m_licenseType = 0;
        m_recordCount = 0;
        m_maxCount = 0;

        m_checksum = 0;

        m_definitions = null;

        m_pRecords = new Vector();
    }

    /**
     * Same defaults as the no-argument constructor, but it records the given application index.
     */
    public AgLicense2(int applicationIndex)
    {
        m_applicationIndex = applicationIndex;
        m_version = AGLICENSEKEY_CURRENT_VERSION;
        m_length = 0;
        m_licenseType = 0;
        m_recordCount = 0;
        m_maxCount = 0;
        m_checksum = 0;

        m_definitions = null;

        m_pRecords = new Vector();
    }

    public boolean Write(ByteArrayOutputStream out)
    {
        m_checksum = 0;

        // m_length must be current before the header is written, since it is emitted next.
        CalculateLength();

        // Bytes are buffered here so the CRC covers the raw key before Base64 encoding.
        ByteArrayOutputStream outt = new ByteArrayOutputStream();
        outt.write(m_version);
        WriteShort(outt, m_length);
        outt.write(m_licenseType);
        // AddField does not update m_recordCount, so the caller must set it to match the records
        // about to be written.
        WriteShort(outt, m_recordCount);

        for(int i=0; i<m_pRecords.size(); i++)
        {
            KeyField pField = (KeyField)m_pRecords.get(i);
            pField.Write(outt);
        }

        // CRC32 yields a value below 2^32, and the int cast keeps all 32 bits, possibly as a
        // negative int.
        m_checksum = (int)(CalcChecksum(outt));
        // checksum appended little-endian
        outt.write((byte)(m_checksum & 0x00ff));
        outt.write((byte)((m_checksum >> 8) & 0x00ff));
        outt.write((byte)((m_checksum >> 16) & 0x00ff));
        outt.write((byte)((m_checksum >> 24) & 0x00ff));

        byte[] encoded = Base64.encode(outt.toByteArray());
        try
        {
            // A write failure is swallowed, and the method returns true regardless.
            out.write(encoded);
        }
        catch (Exception e)
        {
        }

        return true;
    }

    /**
     * Returns false for non-Base64 text, a wrong version, a size mismatch or a checksum mismatch.
     * Records are still appended to m_pRecords before the checksum test.
     */
    public boolean Read(String licenseKey)
    {
        byte[] inbytes;
try
{
        // ISO-8859-1 maps each char to one byte. The platform default charset is only a fallback.
        inbytes = licenseKey.getBytes("ISO-8859-1");
}
catch (UnsupportedEncodingException useEx)
{
    inbytes = licenseKey.getBytes();
}

        IntRef length = new IntRef();
        if (!Base64.isArrayByteBase64(inbytes)) {
            return false;
        }
// length receives the number of decoded bytes, which the size check compares against.
byte[] decoded = Base64.decode(inbytes, length);

        ByteArrayInputStream in = new ByteArrayInputStream(decoded);

        m_version = (byte)in.read();

        if (m_version != AGLICENSEKEY_CURRENT_VERSION)
        {
            return false;
        }

        m_length = ReadShort(in);

        // readlength is the width of the length field just read. For example, m_length 20 fits in
        // one byte, so a valid decoded key is 20 + 1 + 1 = 22 bytes.
        int readlength = GetLength(m_length);

        // total decoded size is version byte + length field + m_length
        if (m_length + readlength + 1 != length.get())
        {
            return false;
        }

        m_licenseType = (byte)(in.read());

        // Uses the same one- or two-byte form as ReadShort.
        m_recordCount = GetShortLength(in);

        for(int i=0; i<m_recordCount; i++)
        {
            // The high bit of an id byte can carry a boolean value. It is masked off for the type
            // lookup, but the full byte goes to Create.
            byte fieldID = (byte)in.read();
            byte fieldType = (byte)GetFieldType((byte)(fieldID & 0x7F));
            KeyField pField = KeyField.Create(fieldType, fieldID);
            // When Create returns null the record is dropped, and its payload bytes are not
            // consumed.
            if (pField != null)
            {
                pField.Read(in);
                m_pRecords.add(pField);
            }
        }

        if (m_pRecords.size() != m_recordCount)
        {
            // Shrinks the count to the records actually kept, so it matches m_pRecords.
            m_recordCount = (short)m_pRecords.size();
        }

        // The decoded bytes are copied into a stream so the offset and length overload of
        // CalcChecksum can take them.
        ByteArrayOutputStream encoded = new ByteArrayOutputStream();
        try
        {
            encoded.write(decoded);
        }
        catch (Exception e)
        {
        }
        int checksum = (int)(CalcChecksum(encoded, 0, m_length-4));

        // Rebuilds the stored checksum little-endian from the last four bytes. Bytes sign-extend
        // when widened, so each step keeps only that byte's eight bits. For example, 0x78 0x56
        // 0x34 0x12 gives 0x12345678.
        m_checksum  = (int)decoded[m_length + readlength + 1 - 4] ;
        m_checksum  = (int)(m_checksum & 0x00000000000000ff) | ((decoded[m_length + readlength + 1 - 3] << 8) & 0x000000000000ff00);
        m_checksum  = (int)(m_checksum & 0x000000000000ffff) | ((decoded[m_length + readlength + 1 - 2] << 16) & 0x0000000000ff0000);
        m_checksum  = (int)(m_checksum & 0x0000000000ffffff) | ((decoded[m_length + readlength + 1 - 1] << 24) & 0x00000000ff000000);

        if (checksum != m_checksum)
        {
            return false;
        }

        return true;
    }

    /**
     * Values up to 127 take one byte. Larger values take two: the high seven bits flagged with
     * 0x80, then the low byte. For example, 300 (0x012C) is written as 0x81 0x2C, and the largest
     * two-byte value is 0x7FFF.
     */
    protected void WriteShort(ByteArrayOutputStream out, short us)
    {
        if (us <= 127)
        {
            out.write((byte)us);
        }
        else
        {
            out.write(((us >> 8) & 0x007F) | 0x0080);
            out.write((us & 0x00FF));
        }
    }

    /**
     * Reverses WriteShort. A clear high bit means a one-byte value; otherwise 0x81 0x2C decodes to
     * 0x0100 | 0x2C = 300.
     */
    protected short ReadShort(ByteArrayInputStream in)
    {
        byte b = (byte)in.read();
        if ((b & 0x80) == 0)
        {
            return (short)b;
        }

        // high bit set: value spans two bytes, high 7 bits first
        short s = (short)((b << 8) & 0x7F00);
        b = (byte)in.read();
        s = (short)(s & 0x7F00);
        s = (short)(s | (b & 0x00FF) );

        return s;
    }

    /**
     * Recomputes m_length from the records held now. With no records it is 1 + 1 + 4 = 6.
     */
    protected void CalculateLength()
    {
        m_length = 0;

        m_length += 1;  // license type
        m_length += GetLength((short)m_pRecords.size());
        for(int i=0; i<m_pRecords.size(); i++)
        {
            KeyField pField = (KeyField)m_pRecords.get(i);
            m_length += pField.GetLength();
        }
        m_length += 4;  // checksum
    }

    /**
     * Decodes the same one- or two-byte form as ReadShort and is used for the record count.
     */
    short GetShortLength(ByteArrayInputStream in)
    {
        byte b = (byte)in.read();
        if ((b & 0x80) == 0)
        {
            return (short)b;
        }

        short s = (short)((b << 8) & 0x7F00);
        b = (byte)in.read();
        s = (short)(s & 0x7F00);
        s = (short)(s | (b & 0x00FF) );

        return s;
    }

    /**
     * Gives the number of bytes WriteShort will use for the value, so the length can be computed
     * before writing.
     */
    public short GetLength(short uShort)
    {
        if (uShort <= 127)
        {
            return 1;
        }

        return 2;
    }

    /////// Checksum code ///////
    public long CalcChecksum(ByteArrayOutputStream out)
    {
        CRC32 crc = new CRC32();

        crc.update(out.toByteArray());
        long checksum = crc.getValue();

        return checksum;
    }

    /**
     * Checksums only the given slice of the buffered bytes. CRC32 throws if offset and length run
     * past the buffer.
     */
    public long CalcChecksum(ByteArrayOutputStream out, int offset, int length)
    {
        CRC32 crc = new CRC32();

        crc.update(out.toByteArray(), offset, length);
        long checksum = crc.getValue();

        return checksum;
    }
    /////// End of Checksum code ///////

    /////// XML Parsing code ///////
    public boolean LoadDefinitions(String lpFileName)
    {
        // Each call replaces any earlier definitions.
        m_definitions = new Vector();
        StringBuffer sb = null;

        // The format text comes from decrypting an embedded string and parsing it as XML.
        String decrypted = BF.decrypt(AgLicenseXML.m_format);
        sb = new StringBuffer(decrypted);

        int version = 0;
        XMLTag xml = new XMLTag();
        xml.parse(sb);
        // The root tag must be named Agile, in any case. Otherwise no definitions are added, yet
        // true is still returned.
        if (xml.getName().compareToIgnoreCase("Agile") == 0)
        {
            XMLTag t;
            t = xml.find("LicenseKey");
            if (t != null)
            {
                String v = t.getAttribute("version");
                if (v != null)
                {
                    if (v.compareToIgnoreCase("1.0") == 0)
                        version = 1;
                }
            }
            // version stays 0 unless a LicenseKey tag with version 1.0 was found, which also keeps
            // t from being null here.
            if (version == 1)
            {
                for(int j=0;j<t.size();j++)
                {
                    XMLTag child = t.get(j);
                    if (child.getName().compareToIgnoreCase("Field") == 0)
                    {
                        if (child.isTag())
                        {
                            CFieldDefinition pFieldDef = new CFieldDefinition();
                            XMLTag pFieldData = child.find("ID");
                            if (pFieldData != null)
                            {
                                // A non-numeric ID makes parseInt throw NumberFormatException,
                                // which propagates out of this method.
                                pFieldDef.setID(Integer.parseInt(pFieldData.getValue()));
                            }
                            pFieldData = child.find("Type");
                            if (pFieldData != null)
                            {
                                // Type names map to codes: Number 1, Date 2, Boolean 3,
                                // LargeNumber 4, Byte 5, BitSet 6. An unrecognized name leaves the
                                // type at 0.
                                if (pFieldData.getValue().compareToIgnoreCase("Number") == 0)
                                {
                                    pFieldDef.setType(1);
                                }
                                else if (pFieldData.getValue().compareToIgnoreCase("LargeNumber") == 0)
                                {
                                    pFieldDef.setType(4);
                                }
                                else if (pFieldData.getValue().compareToIgnoreCase("Date") == 0)
                                {
                                    pFieldDef.setType(2);
                                }
                                else if (pFieldData.getValue().compareToIgnoreCase("Boolean") == 0)
                                {
                                    pFieldDef.setType(3);
                                }
                                else if (pFieldData.getValue().compareToIgnoreCase("Byte") == 0)
                                {
                                    pFieldDef.setType(5);
                                }
                                else if (pFieldData.getValue().compareToIgnoreCase("BitSet") == 0)
                                {
                                    pFieldDef.setType(6);
                                }
                            }
                            pFieldData = child.find("Name");
                            if (pFieldData != null)
                            {
                                pFieldDef.setName(pFieldData.getValue());
                            }
                            // A definition is added even when its ID, Type or Name tag is missing,
                            // keeping the defaults 0, 0 and null.
                            m_definitions.add(pFieldDef);
                        }
                    }
                }
            }
        }
        return true;
    }


    public byte GetFieldType(byte fieldID)
    {
        // Compares only the low byte of each definition id. The first match wins, and 0 means no
        // definition matched.
        for(int i=0; i<m_definitions.size(); i++)
        {
            CFieldDefinition pFieldDef = (CFieldDefinition)m_definitions.get(i);
            if ((byte)pFieldDef.getID() == fieldID)
            {
                return (byte)pFieldDef.getType();
            }
        }
        return 0;
    }

    /////// End of XML Parsing code //////

    public void AddField(KeyField pField)
    {
        m_pRecords.add(pField);
    }

    protected short GetLength()
    {
      // Brings m_length up to date from the current records and then adds four more bytes to it.
      CalculateLength();
      return (short)(m_length + 2 + 2);
    }

    public KeyField GetField(int fieldID)
    {
        // Linear search that returns the first record with this id, or null if none matches.
        for (int i=0; i<m_pRecords.size(); i++)
        {
            KeyField pField = (KeyField)m_pRecords.get(i);
            if (pField.GetFieldID() == fieldID)
            {
                return pField;
            }
        }

        return null;
    }
}
