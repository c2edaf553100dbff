package com.jalvono.admin.client.value;

import com.jalvono.admin.criteria.CriteriaInfo;

import java.io.Serializable;

/**
 * Class:  PersonalCriteria
 * Description: This is the value object which encapsulates
 * personal criterias (Saved searches). It holds the following attributes:
 * ID, Name, Description, Owner user Id and CriteriaInfo object.
 */

public class PersonalCriteria implements Serializable {
	
    private int m_ID;
    private String m_name;
    private String m_description;
    private int m_userID;
    private CriteriaInfo m_info;
    
    public PersonalCriteria(int ID, String name, String description, int userID, CriteriaInfo info)
    {
        m_ID = ID;
        m_name = name;
        m_description = description;
        m_userID = userID;
        m_info = info;
    }

    public int getID()
    { 
        return  m_ID;
    }
    
    public String getName()
    { 
        return  m_name;
    }

    /**
     * The API name is the display name, because no separate API name is stored.
     */
    public String getAPIName()
    { 
        return  m_name;
    }

    public String getDescription()
    {
        return m_description;
    }

    public int getUserID()
    {
        return m_userID;
    }

    public CriteriaInfo getInfo()
    {
        return m_info;
    }
}
