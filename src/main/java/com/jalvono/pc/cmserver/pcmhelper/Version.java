/*
 * Parses dotted version strings and checks whether two of them are compatible. The constructor
 * parses at once; match then requires equal product ID and major version and checks each side's
 * minor version against the other's minimum. It records the cause of a failure in m_reason, which
 * the three mismatch queries read back after match.
 */
package com.jalvono.pc.cmserver.pcmhelper;

import com.jalvono.util.exception.CMAppException;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class Version
{
    private final int VERSION_MATCH = 0;

    private final int PRODUCT_ID_MISMATCH = 1;

    private final int MAJOR_VERSION_MISMATCH = 2;

    private final int MINOR_VERSION_MISMATCH = 3;

    public int m_productID;

    public int m_majorVersion;

    public int m_minorVersion;

    public int m_minVersion;

    /**
     * Result code of the last match call; set only by match.
     */
    public int m_reason;

    public Version(String versionStr, String expectedVersionStr) throws CMAppException
    {
        parse(versionStr, expectedVersionStr);
    }

    /**
     * Takes product, major and minor from the first three dot-separated tokens of versionStr, and
     * the minimum from the third token of expectedVerStr; "5.2.7" with "5.2.3" gives 5, 2, 7 and
     * 3. A null versionStr leaves every field at zero, and a missing token becomes a
     * CMAppException.
     */
    public void parse(String versionStr, String expectedVerStr) throws CMAppException
    {
        if (versionStr == null)
            return;
        try
        {
            StringTokenizer tokenizer = new StringTokenizer(versionStr, ".");
            m_productID = Integer.parseInt(tokenizer.nextToken());
            m_majorVersion = Integer.parseInt(tokenizer.nextToken());
            m_minorVersion = Integer.parseInt(tokenizer.nextToken());

            tokenizer = new StringTokenizer(expectedVerStr, ".");
            tokenizer.nextToken();
            tokenizer.nextToken();
            m_minVersion = Integer.parseInt(tokenizer.nextToken());
        }
        catch (NoSuchElementException e)
        {
            throw new CMAppException(e);
        }
    }

    /**
     * Each side's minor version must reach the other's minimum: this minor 7 and min 3 against obj
     * minor 4 and min 5 passes, since 7 >= 5 and 4 >= 3. A null argument returns false and leaves
     * m_reason unchanged.
     */
    public boolean match(Version obj)
    {
        if (obj == null)
            return false;

        if (m_productID != obj.m_productID)
        {
            m_reason = PRODUCT_ID_MISMATCH;
            return false;
        }

        if (m_majorVersion != obj.m_majorVersion)
        {
            m_reason = MAJOR_VERSION_MISMATCH;
            return false;
        }

        if (m_minorVersion < obj.m_minVersion)
        {
            m_reason = MINOR_VERSION_MISMATCH;
            return false;
        }

        if (obj.m_minorVersion < m_minVersion)
        {
            m_reason = MINOR_VERSION_MISMATCH;
            return false;
        }
        m_reason = VERSION_MATCH;
        return true;
    }

    /**
     * True when this major is lower, or when the majors tie and this minor is below obj's minimum
     * rather than below its minor.
     */
    public boolean olderThan(Version obj)
    {
        return (this.m_majorVersion < obj.m_majorVersion
                || (this.m_majorVersion == obj.m_majorVersion && this.m_minorVersion < obj.m_minVersion));
    }

    public boolean isProductMismatch()
    {
        return m_reason == PRODUCT_ID_MISMATCH;
    }

    public boolean isMajorVersionMismatch()
    {
        return m_reason == MAJOR_VERSION_MISMATCH;
    }

    public boolean isMinorVersionMismatch()
    {
        return m_reason == MINOR_VERSION_MISMATCH;
    }

    @Override
    public String toString()
    {
        return "Product ID:" + m_productID + "Major Ver:" + m_majorVersion + "Minor Ver:" + m_minorVersion + "Min Ver:" + m_minVersion;
    }

}
