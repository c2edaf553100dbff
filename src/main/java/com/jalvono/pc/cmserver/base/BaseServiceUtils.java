package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.server.ADAtt;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Static helpers only; the private constructor keeps the class from being instantiated.
 */
public class BaseServiceUtils
{
	private BaseServiceUtils() {};
	
	
	/**
	 * Returns false only for the class IDs listed below and true for every other class, including
	 * unknown ones.
	 */
	public static boolean needResetDefaultValues(int classID)	
	{		
		switch (classID)		
		{		
			case 901 : 
			case 931 : 
			case 1435 : 
			case 1442 : 
			case 1450 : 
			case 1476 : 
			case 1483 : 
			case 3103 : 
			case 3122 : 
			case 4010 : 
			case 4428 : 
			case 4750 : 
			case 4878 : 
			case 4895 : 
			case 4928 : 
			case 4974 : 
			case 4983 : 
			case 6000 : 
			case 6145 : 
			case 6159 : 
			case 7000 : 
			case 8000 : 
			case 9000 : 
			case 10000 : 
			case 10516 : 
			case 11000 : 
			case 11749 : 
			case 11760 : 
			case 11907 : 
			case 2000001115 : 
			case 2000001998 : 
			case 2000002893 : 
			case 2000004415 : 
				return false;		
			default :
			{		
				return true;		
			}
		}				
	}	
	/**	
	 * This method is used to find whether the bean contains attributes which require many-to-many 
	 * resolution. 
	 * 
	 * @param objID - CMObjectID of the object.
	 * @return true if the base class of the object is one of the special classes.
	 */
	protected static boolean isSpecialObject(CMObjectID objID)	
	{
		// The switch tests the base class of the object's class, so every subclass of the listed
		// IDs also counts as special.
		int baseClassID	= AgAdminData.getBaseClassID(objID.getObjClass());
	
		switch(baseClassID)	
		{	
		case 11595:
		case 11976:
			return true;
			
		default:
			return false;
		}
	
	}	

	public static List getObjectKeys(List objectIds) 
	{
		// Sized to the input so no regrowth happens; every element must be a CMObjectID or the
		// cast throws ClassCastException.
		List objKeys = new ArrayList(objectIds.size());
		Iterator iter = objectIds.iterator();
		while(iter.hasNext())	
		{	
			objKeys.add(((CMObjectID) iter.next()).getKey());
		}	
		return objKeys;
	}	
	
	public static String convertStringCase(CMAttInfo attr, String value)	
	{

		// Null and empty values come back unchanged without looking at the attribute, so attr may
		// be null in that case only.
		if (value == null || value.length() == 0)	
		{
			return value;
		} else	
		{
			ADAtt adAtt = attr.getADAtt();	
			int charSet	= adAtt.getCharSetID();
			// Character sets not listed below leave the value's case as it is.
			switch (charSet)	
			{	
				// lower case character sets
				case 13563 : 
				case 13260 : 
				case 12256 : 
				case 13303 : 
				case 12249 : 
				case 12253 : 
					return value.toLowerCase();	
				// upper case character sets
				case 13562 : 
				case 13254 : 
				case 12255 : 
				case 13302 : 
				case 12247 : 
				case 12252 : 
					return value.toUpperCase();	
				default :
				{	
					return value;	
				}	
			}		
		}			
	}		
	
	/**	
	 * To get an unique id for any bean
	 * 
	 * @return unique id
	 */
	public static int getUniqueID() throws CMAppException
	{
		// Each getNextID call uses its own sequence number, so IDs from different getters here can
		// repeat across tables.
		return IDGenerator.getNextID(1);
	}
	/**	
	 * To get an unique id for History Item
	 * 
	 * @return unique id for History table
	 */
	public static int getUniqueIDForItem_HISTORY() throws CMAppException
	{
		return IDGenerator.getNextID(96);
	}
	/**
	 * To get an unique id for History Change 
	 * 
	 * @return unique for Change History table
	 */
	public static int getUniqueIDForChange_HISTORY() throws CMAppException
	{
		return IDGenerator.getNextID(97);
	}
    
    	public static int getUniqueIDForRefdesig() throws CMAppException
    	{
    		return IDGenerator.getNextID(99);
    	}
    
    /**
     * To get unique id for FileOp bean
     * 
     * @return unique id
     */
    public static int getFileOpUID() throws CMAppException 
    {
        return IDGenerator.getNextID(95);
    }
}
