package com.jalvono.admin.client.remote;

/**
   The IDNameValue is an generic object that contains various Agile object
identifiers and an GUI object to be set.  IDNameValues are used in 
Collections/lists/Enumerations that represent named GUI objects.
It is important to note that this object is intended to be used as a local client 
object.  
All objects represented by IDNameValues might not exist in the database anymore
and any use of the IDNameValue should have some error handcling/robustness 
built around it.
*/
public class IDNameValue extends IDName
{
	// The gui component is set here.
	protected Object m_valueObject;

	/**
    Gets the gui component of this object.
    */
    public Object getValueObject()
    {
        // The held object is set only by setValueObject and is null until then.
        return m_valueObject;
    }

	/**
    Sets the gui component of this object.
    */
    public void setValueObject(Object obj)
    {
        // Stored by reference; no copy is made.
        m_valueObject = obj;
    }
}
