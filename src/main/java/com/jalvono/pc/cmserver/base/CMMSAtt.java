package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.server.AdminUtil;
import com.jalvono.util.TextUtility;

/*
 * This class represents values for an attribute of multi-selection list
 * Maximal length of num_list is 255
 */
public class CMMSAtt
{
    /*-------------------------------------public methods--------------------------------*/
    /*
     * constructor of this class
     * Param 'att': attribute related to this object
     */
    public CMMSAtt(CMAttInfo att)
    {
        this(att, ';');
    }

    /*
     * Constructor of this class.
     * Param 'att': attribute related to this object
     * Param 'separator': A char which will be used to separate different items in string list.
     *                    It will be overwritten by ';' if the attribute is attachments.
     */
    public CMMSAtt(CMAttInfo att, char separator)
    {
    	m_att = att;
        // if the attribute which is related to this object is ATTACHMENTS,
        // then, make sure that the separator is ';'
        if(m_att != null && m_att.getBaseID() == 3121)
        {
            m_separator = ';';
        }
        else
        {
            m_separator = separator;
        }
    }

    /*
     * This method firstly set the string list of this attribute.
     * Then, num list of this attribute will be calculated by calling
     * convertToNumList().
     * Return : true if the specified string list is set successfully.
     *          false if the specified string list is not set successfully.
     */
    public boolean setStrList(String strList)
    {
        // Both numeric lists are reset first, so no stale value remains if parsing throws.
        m_strList = strList;
        m_numList = null;
        m_fullNumList = null;
        return convertToNumList();
    }

    /*
     * This method firstly set the numeric list of this attribute.
     * Then, string list of this attribute will be calculated by calling
     * convertToStrList().
     * Return : true if the specified numeric list is set successfully.
     *          false if the specified numeric list is not set successfully.
     */
    public boolean setNumList(String numList)
    {
        // These base-ID ranges allow up to 763 characters. Anything longer is stored as the marker
        // ",-1," and the full text is kept in m_fullNumList.
        if(m_att.getBaseID() >= 2000008063 && m_att.getBaseID() <= 2000018818 ||
           m_att.getBaseID() >= 2000019537 && m_att.getBaseID() <= 2000019546 ||
           m_att.getBaseID() >= 2000017228 && m_att.getBaseID() <= 2000017239 ||
           m_att.getBaseID() == 2000019548)
        {
            if(numList != null && numList.length() > MSATT_MAX_LENGTH_LONG)
            {
                m_fullNumList = numList;
                m_numList = ",-1,";
            }
            else
            {
                m_fullNumList = null;
                m_numList = numList;
            }

        }
        else if(m_att.getBaseID() == 2000001410 || m_att.getBaseID() == 2000001411 || m_att.getBaseID() == 2000001409 ||
                m_att.getBaseID() == 2000001412 || m_att.getBaseID() == 2000001413 || m_att.getBaseID() == 2000001414 ||
                m_att.getBaseID() == 2000002473 || m_att.getBaseID() == 2000001539 || m_att.getBaseID() == 2000001536
        )
        {
            if(numList != null && numList.length() > MSATT_MAX_LENGTH_EXEMPTION)
            {
                m_fullNumList = null;
                m_numList = numList.substring(0, MSATT_MAX_LENGTH_EXEMPTION);
                int separatorPos = m_numList.lastIndexOf(',');
                if(separatorPos != -1)
                {
                    m_numList = m_numList.substring(0, separatorPos);
                }
            }
            else
            {
                m_fullNumList = null;
                m_numList = numList;
            }
        }
        else
        {
            // Other lists over 255 characters are cut back to the last separator, and the full
            // text is kept so convertToStrList can still resolve every item.
            if(numList != null && numList.length() > MSATT_MAX_LENGTH)
            {
                m_fullNumList = numList;
                m_numList = numList.substring(0, MSATT_MAX_LENGTH);
                int separatorPos = m_numList.lastIndexOf(',');
                if(separatorPos != -1)
                {
                    m_numList = m_numList.substring(0, separatorPos);
                }
            }
            else
            {
                m_fullNumList = null;
                m_numList = numList;
            }

        }
        m_strList = null;

        return convertToStrList();
    }

    /*-----------------------------private methods----------------------------*/
    /*
     * This method calculates num list from string list of this attribute
     * Return : true if the specified string list is set successfully.
     *          false if the specified string list is not set successfully.
     */
    private boolean convertToNumList()
    {
        // Builds ",a,b," with a leading and trailing comma, so "3;7" becomes ",3,7,". A
        // non-numeric item throws NumberFormatException from this method.
        String[] list = TextUtility.parseCommaString(m_strList,0, m_separator);
        StringBuffer fullNumBuffer = new StringBuffer();

        int len = list.length;

        for(int i = 0;i < len;i++)
            {
            int id = Integer.parseInt(list[i]);
            fullNumBuffer.append(',');
            fullNumBuffer.append(id);
        }
        fullNumBuffer.append(',');

        if(fullNumBuffer.length() <= MSATT_MAX_LENGTH)
        {
            m_numList = fullNumBuffer.toString();
            m_fullNumList = fullNumBuffer.toString();
        }
        else
        {
            m_fullNumList = fullNumBuffer.toString();
            // Cuts back to the last comma but keeps that comma, so the truncated list still ends
            // with ','.
            m_numList = m_fullNumList.substring(0, MSATT_MAX_LENGTH);
            int separatorPos = m_numList.lastIndexOf(',');
            if(separatorPos != -1)
            {
                m_numList = m_numList.substring(0, separatorPos + 1);
            }
        }
        return true;
    }

    /*
     * This method calculates string list from num list of this attribute
     * Return : true if the specified numeric list is set successfully .
     *          false if the specified numeric list is not set successfully .
     */
    private boolean convertToStrList()
    {
        String bug = null;
        try
        {
            String[] list;
            // The full list is preferred when it exists, so truncation never drops names.
            if (m_fullNumList == null)
            {
              list = TextUtility.parseCommaString(m_numList, 1, ',');
            }
            else
            {
              list = TextUtility.parseCommaString(m_fullNumList, 1, ',');
            }

            StringBuffer buffer = new StringBuffer();

            int len = list.length;
            int isUser = m_att.getUserType();
            for(int i = 0;i < len;i++)
            {
                bug = list[i];
                String temp = null;
                if((isUser == 1)
                  || (AdminUtil.getReferenceType(m_att) == 11595))
                {
                    temp = UserHelper.getUserNameByID(Integer.parseInt(list[i]));
                }
                else
                {
                    temp = m_att.getSelectionString(Integer.parseInt(list[i]));
                }

                // An ID with no name fails the whole conversion, and m_strList stays null.
                if(temp == null || temp.length() == 0)
                {
                    return false;
                }
                buffer.append(temp);
                if(i != len - 1)
                {
                    buffer.append(m_separator);
                }
            }
            m_strList = buffer.toString();
            return true;
        }
        catch(Exception e)
        {
            // Any failure, including a bad number or an unknown attribute, returns false and
            // leaves m_strList null.
            return false;
        }
    }

    /*
     * get the type of the attribute related to this object
     */
    public int getUserType()
    {
        return m_att.getUserType();
    }

    /*
     * get the value of string list
     */
    public String getStrList()
    {
        return m_strList;
    }

    /*
     * get the value of num list
     */
    public String getNumList()
    {
        return m_numList;
    }

    public String getFullNumList()
    {
        return m_fullNumList;
    }
    /*-------------------------------private data-------------------------------*/

    // maximal length of database field: num_list
    private static int MSATT_MAX_LENGTH = 255;

    private static int MSATT_MAX_LENGTH_LONG = 763;

    private static int MSATT_MAX_LENGTH_EXEMPTION = 4000;

    // related attribute info
    private CMAttInfo m_att;

    // String list of this attribute
    private String m_strList;

    // Num list of this attribute
    private String m_numList;

    // full num list, kept when num list is truncated
    private String m_fullNumList;

    // The separator of the string list
    private char m_separator;
}
