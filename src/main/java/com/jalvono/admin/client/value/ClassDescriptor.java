package com.jalvono.admin.client.value;

import java.util.List;
import java.util.Map;

/**
 * ClassDescriptor is value object that represents a ClassDescriptor node in an
 * administration database. The ClassDescriptor node is a virtual node
 * that provides access to meta-data, which is why it has very little exposure
 * in the API.
 * <p>
 * 
 * @see com.jalvono.admin.client.remote.IClassDescriptor
 */
public class ClassDescriptor extends AbstractNode implements LicenseEnabled
{
	/**
	 * Shared by every instance and loaded once using the session of the first caller; later
	 * sessions reuse it. Access is not synchronized, so two first callers may both load it.
	 */
	private static Map m_classSuperclassMap = null;
    private boolean m_isLicensed = true;
    
    
	/**
	 * Public constructor used to create a ClassDescriptor object
	 * 
	 * @param adminID - the AdminID of the ClassDescriptor node
	 * @param name - the name of the ClassDescriptor
	 * @param apiName - the API name of the ClassDescriptor
	 * @param type - the type of the node
	 */
	public ClassDescriptor(AdminID adminID, String name, String apiName, int type)
	{
		super(adminID, name, apiName, type);
	}

	
	/**
	 * Get the list of all AttributeGroup that belongs to this class descriptor 
     *
	 * @return  List - a <code>java.util.List</code> of all the AttributeGroups 
     * for the class descriptor. 
	 * @throws MetaDataException
	 */
	public List getAllAttributeGroups(long sessionId) throws MetaDataException 
	{    
        return Dictionary.getInstance().getAllAttributeGroups(sessionId, getID());
	}
	
	/**
	 * Get the list of all Attributes in the specified table that belongs to this class descriptor 
     * @return  List - a <code>java.util.List</code> of all the Attribute
     * descriptors for this class descriptor. 
	 * @throws MetaDataException
	 */
	public List getAllAttributes(long sessionId, int tableID) throws MetaDataException 
	{    
		return Dictionary.getInstance().getAllAttributes(sessionId, getID(), tableID);
	}

	/**
	 * Determines superclass id for the given class id.
	 * 
	 * @return superclass id, or 0 if none is known or the lookup fails
	 */
	public static int getSuperclass(long sessionId, int classID) {
	    int superclassId = 0;
	    try {
			// Load the class-to-superclass map on first use.
			if(m_classSuperclassMap == null) {
                // If this load throws, the map stays null and the next call tries again.
                m_classSuperclassMap = Dictionary.getInstance().getClassSuperclassMap(sessionId);
			}
			// Any failure, including a missing entry or a value that is not an Integer, gives 0,
			// so 0 also means the class has no superclass.
			Integer superInteger = (Integer) m_classSuperclassMap.get(new Integer(classID));
			if (superInteger == null) {
				superclassId = 0;
			} else {
				superclassId = superInteger.intValue();
			}
		} catch (Exception e) {
			superclassId = 0;
		}
		
		return superclassId;
	}
	
	 public void setIsLicensed(boolean isLicensed)
    {
        m_isLicensed = isLicensed;
    }
    
    public boolean isLicensed()
    {
        return m_isLicensed;
    }
}
