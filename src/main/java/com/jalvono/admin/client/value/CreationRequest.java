package com.jalvono.admin.client.value;

/**
 * CreationRequest represents an abstraction for the information passed to the
 * create() methods in the various remote managers (objects).
 * 
 * 
 */
public class CreationRequest implements IRequest
{
	/**
	 * Typed as Object so that any kind of template can be carried; the create method that reads it
	 * must cast it to the type it expects.
	 */
	protected Object m_objectTemplate;
	
	/**
     * Get the template used to create an object 
     * @return Object - the object template (ITable, IRole, RequestMapping, AdminModule, etc..)
     * used to create a new object.
     */
	public Object getObjectTemplate()
	{
		return m_objectTemplate;
	}
	
	/**
	 * Store a template used to create and add an object to the database
     * @param obj the object template(ITable, IRole, RequestMapping, AdminModule, etc..)
     * used to create a new object
     */
	public void setObjectTemplate(Object obj)
	{
		m_objectTemplate = obj;
	}

}
