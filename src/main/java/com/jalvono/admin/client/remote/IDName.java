package com.jalvono.admin.client.remote;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
    The IDName is a generic object that contains various Agile object
identifiers.  IDNames are used in Collections/lists/Enumerations that represent 
named objects.
It is important to note that this object is intended to be used as a local client 
object.  
All objects represented by IDNames might not exist in the database anymore
and any use of the IDName should have some error handcling/robustness 
built around it.
*/
public class IDName implements IDataClass, Serializable, Comparable, IDNameExtraInfoConstants
{
	/**
     * The default value is -1. That means none has been set.
     */
    static public int DEFAULT_ID = -1;
    
    /**
     * The value computed before hashCode was added, so serialized IDNames stay compatible.
     */
    private static final long serialVersionUID = 7129080001168816307L;
    
	protected int m_ID;
	protected String m_strValue;
	protected int m_type;
	protected int m_class;
	protected String m_strDescription;
    protected String m_apiName;
    protected Map<String,Object> m_extraInfo;
    /**
    The default constructor of IDName.
    */
    public IDName()
    {
		m_ID = DEFAULT_ID;
	}
    
    /**
	@param id int.  The Agile id for this name.
	*/
	public IDName(int id)
	{
		m_ID = id;
	}
    
    /**
	@param value String.  The value/name for this IDName instance.
	*/
	public IDName(String value)
	{
		m_strValue = value;
		m_ID = DEFAULT_ID;
	}
    
    /**
     * creates one IDName based on the name and api name
     * @param value
     * @param apiName
     */
    public IDName(String value, String apiName)
    {
        m_strValue = value;
        m_apiName = apiName;
        m_ID = DEFAULT_ID;
    }
    
    
    
    /**
    @param id int.  The Agile referencing ID for this IDName.
    @param value String.  The value/name for the IDName being created.
    */
    public IDName(int id, String value)
    {
        m_strValue = value;
        m_ID = id; 
    }
    
    /**
     * creates an IDName based on the input.
     * @param id The Agile referencing ID for this IDName.
     * @param value The value/name for the IDName being created.
     * @param apiName API name
     */
    public IDName(int id, String value,String apiName)
    {
        m_strValue = value;
        m_apiName = apiName;
        m_ID = id; 
    }
    /**
    @param id int.  The Agile referencing ID for this IDName.
    @param strName String.  The value/name for this IDName instance.
    @param type the Type field
    */
	public IDName(int id, String strName, int type)
	{
		m_ID = id;
		m_strValue = strName;
		m_type = type;
	}
    /**
     * @param id
     * @param value
     * @param apiName
     * @param type
     */
    public IDName(int id, String value, String apiName, int type)
    {
        m_ID = id;
        m_strValue = value;
        m_apiName = apiName;
        m_type = type;
    }
    
    /**
    @param id int.  The Agile referencing ID for this IDName.
    @param strName String.  The value/name for this IDName instance.
    @param type the Type field
    @param strDescription String.  The description for this IDName instance.
    */
	public IDName(int id, String strName, int type, String strDescription)
	{
		m_ID = id;
		m_strValue = strName;
		m_type = type;
		m_strDescription = strDescription;
	}
    
    /**
     * @param id
     * @param value
     * @param apiName
     * @param type
     * @param strDescription
     */
    public IDName(int id, String value, String apiName, int type,
            String strDescription)
    {
        m_ID = id;
        m_strValue = value;
        m_apiName = apiName;
        m_type = type;
        m_strDescription = strDescription;
    }
    
    /**
    @param id int.  The Agile referencing ID for this IDName.
    @param strName String.  The value/name for this IDName instance.
    @param type the Type field
    @param classID int.  The Agile id where this IDName instance exists.
    */
	public IDName(int id, String strName, int type, int classID)
	{
		m_ID = id;
		m_strValue = strName;
		m_type = type;
		m_class = classID;
	}
	
    /**
     * @param id
     * @param value
     * @param apiName
     * @param type
     * @param classID
     */
    public IDName(int id, String value, String apiName, int type, int classID)
    {
        m_ID = id;
        m_strValue = value;
        m_apiName = apiName;
        m_type = type;
        m_class = classID;
        
    }

	/**
    @param id int.  The Agile referencing ID for this IDName.
    @param strName String.  The value/name for this IDName instance.
    @param type the Type field.
    @param strDescription String.  The description for this IDName instance.
    @param classID int.  The Agile id where this IDName instance exists.
    */
	
	public IDName(int id, String strName, int type, String strDescription, int classID)
	{
		m_ID = id;
		m_strValue = strName;
		m_type = type;
		m_strDescription = strDescription;
		m_class = classID;
	}
	
    /**
     * @param id
     * @param value
     * @param apiName
     * @param type
     * @param strDescription
     * @param classID
     */
    public IDName(int id, String value, String apiName, int type,
            String strDescription, int classID)
    {
        m_ID = id;
        m_strValue = value;
        m_apiName = apiName;
        m_type = type;
        m_strDescription = strDescription;
        m_class = classID;
    }
    
    /**
     * Gets the ID of this object.
     *
     * @return The value is the agile ID.
     *
     */
    public int getID()
    {
		return m_ID;
	}
    
    /**
     * Sets the Agile IDName Unique/Primary Key.
     *
     * @param ID int.  The primary key value/ID for this IDName.
     *
     */
    public void setID(int ID)
    {
		m_ID = ID;
	}
    
    /**
     * Gets the value of the IDName.
     *
     * @return String.  The value of this IDName is the value that was set as 
     *                   the IDName was created.
     *
     */
    public String getValue()
    {
		return m_strValue;
	}
    
    /**
     * Sets the value of the IDName object.
     *
     * @param strValue java.lang.String.  This is the new value of the IDName object.
     *
     */
    public void setValue(String strValue)
    {
		m_strValue = strValue;
	}
    
    /**
     * Gets the Type ID value for this IDName.
     *
     * @return int.  The ID/Type value is an integer value that represents
     * additional information about the object that this IDName represents.
     *
     */
    public int getType()
    {
		return m_type;
	}
    
    /**
     * Sets the Type ID value
     *
     * @param ID int.  This is the new ID/Type value for the IDName object.
     *
     */
    
    public void setType(int ID)
    {
		m_type = ID;
	}
    
    /**
     * Gets the value of the Description of this object.
     *
     * @return String.  The description of this IDName may be set and may be
     * null based on the data being represented by this IDName object.
     *
     */
    public String getDescription()
    {
		return m_strDescription;
	}
    
    /**
     * Sets the description of this object.
     *
     * @param strDescription String.  The description of this IDName.
     *
     */
    public void setDescription(String strDescription)
    {
		m_strDescription = strDescription;
	}
    
    /**
     * Gets the class ID for this object.
     * This method is part of the IDataClass interface.
     * @return int.  The Agile Class ID where this object type exists.
     */
    public int getClassID() 
    {
        return m_class;
    }
    
    /**
     * Sets the Class ID for this IDName object.
     *
     * @param classID int.  The ClassID value for this object.
     *
     */
    public void setClassID(int classID)
    {
		m_class = classID;
	}
    
    /**
     * Copy all the values from the specified IDName into this IDName object.
     *
     * @param value com.jalvono.admin.client.remote.IDName.  The Object to
     * copy from
     *
     */     
    public void set(IDName value) 
    {
        // Extra info is not copied; this object keeps its own map.
        this.m_apiName = value.m_apiName;
        this.m_class = value.m_class;
        this.m_ID = value.m_ID;
        this.m_strDescription = value.m_strDescription;
        this.m_strValue = value.m_strValue;
        this.m_type = value.m_type;
    }
    
    /*
     * this overrides the Object class default toString() so the IDName can
     * be used in a CheckboxTable or in a combobox to display the name.
     */
     public String toString()
     {
        // A null value shows as an empty string, so displays never print "null".
        if( m_strValue == null )
            return "";
        else
            return m_strValue;
     }
     
     public boolean equals(Object object)
     {    
         if(object == null || !(object instanceof IDName))
             return false;
         
         IDName idName = (IDName)object;
         
         // The IDs decide equality only when both sides have one set; otherwise the trimmed values
         // are compared, so two IDNames with no ID and a null value are never equal.
         if( this.m_ID != DEFAULT_ID && idName.getID() != DEFAULT_ID )
         {
             // With IDs set, the values are ignored: IDName(5,"A") equals IDName(5,"B").
             return this.m_ID == idName.getID();
         }
         else
         {
             // Trimming makes "Part " equal "Part", yet compareTo compares untrimmed and ignores
             // case, so equals and compareTo can disagree.
             return (this.m_strValue != null && idName.getValue() != null && this.m_strValue.trim().equals(idName.getValue().trim()));
         }
     }
     
     /**
      * Hashes the ID, so IDNames equal by ID, or by value with no ID on either side, hash alike.
      * An IDName with an ID and one without that are equal by value can still hash differently.
      */
     public int hashCode()
     {
         return getID();
     }
     
    /**
     * Throws ClassCastException for a non-IDName argument; a null argument fails with
     * NullPointerException.
     */
    public int compareTo( Object o )
    {
        IDName object = (IDName)o;
        
        // Names take priority over IDs and compare without case, so "abc" and "ABC" sort as equal.
        if (m_strValue != null && object.getValue() != null)
            return m_strValue.compareToIgnoreCase(object.getValue());
        else if(m_ID != DEFAULT_ID && object.getID() != DEFAULT_ID ) //if the names are not both set then compare the ids
            return m_ID - object.getID(); 
        else
        {   //at most one name is set here; an IDName with a name sorts after one without
            if( m_strValue == null && object.getValue() == null )
                return 0;
            else if( m_strValue != null)
                return 1;
            else
                return -1;
        }
        
                
     }
    
     public static void dump(IDName[] idns, String msg)
     {
     }
     
     /**
      * A null array gives null, and a null element throws NullPointerException.
      */
     public static int[] toIDList(IDName[] names) 
     {
         if (names == null) {
             return null;
         }
         int[] ids = new int[names.length];
         for (int i=0 ; i<names.length ; i++) {
             ids[i] = names[i].getID();
         }
         return ids;
     }
     
     /**
      * Values are copied as they are, so null values stay null in the result.
      */
     public static String[] toNameList(IDName[] names) 
     {
         if (names == null) {
             return null;
         }
         String[] strings = new String[names.length];
         for (int i=0 ; i<names.length ; i++) {
             strings[i] = names[i].getValue();
         }
         return strings;
     }

    /**
     * gets apiName
     * @return
     */
    public String getAPIName()
    {
        return m_apiName;
    }

    /**
     * sets the API Name
     * @param apiName
     */
    public void setAPIName(String apiName)
    {
        this.m_apiName = apiName;
    }
    
    /**
     * get Extra Info of this IDName
     * @param key a string key to get the value for the extra information
     * @return
     */
    public Object getExtraInfo(String key)
    {
        if (this.m_extraInfo == null) return null;
        return this.m_extraInfo.get(key);
    }
    
    /**
     * Set the Extra Info in a thread safe way
     * @param key a string key for the extra information to be set
     * @param value
     */
    public synchronized void setExtraInfo(String key, Object value)
    {
        // The map is created lazily on the first set; reads are not synchronized.
        if (this.m_extraInfo == null) 
        {
            this.m_extraInfo = new HashMap<String, Object>();
        }
        this.m_extraInfo.put(key, value);
    }
    
    /**
     * given an id, find the name from the array of IDNames return null if there is no element found
     */
    public static String findName(int id, IDName[] idNames)
    {
        
        for(int i=0;i<idNames.length;i++)
        {
            if(idNames[i].getID() == id) 
                return idNames[i].getValue();
        }
        return null;
    }

   /**
    * given an id, find the type from the array of IDNames 
    */
   public static int findType(int id, IDName[] idNames)
   {
        
       for(int i=0;i<idNames.length;i++)
       {
           if(idNames[i].getID() == id) 
               return idNames[i].getType();
       }
       return 0;
   }
   
   /**
    * True when any element has the ID; an empty array gives false.
    */
   public static boolean isIdExist(int id, IDName[] idNames)
   {
       
       for(int i=0;i<idNames.length;i++)
       {
           if(idNames[i].getID() == id) 
               return true;
       }
       return false;
       
   }

}
