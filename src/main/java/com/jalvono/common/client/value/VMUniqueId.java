package com.jalvono.common.client.value;

import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Flexible VM Row Id representation that has support for tree structure
 */
public class VMUniqueId implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * The separator must not occur inside a token's string form, or fromString splits it wrongly.
     */
    private static final String SEPARATOR      = "-";

    private LinkedList<VMUniqueIdToken> theUniqueId;

	private String theUniqueIdStringRep;
	
	private VMUniqueId theParentId;

	public VMUniqueId getParentId()
	{
		// The parent is built lazily from all tokens except the last, then cached; a single-token
		// id has no parent and returns null.
		if( theParentId == null && theUniqueId.size() > 1 )
		{
			LinkedList<VMUniqueIdToken> tempList = new LinkedList<VMUniqueIdToken>(theUniqueId);
			tempList.removeLast();
			theParentId = new VMUniqueId(tempList);
		}
		return theParentId;
	}

	public VMUniqueId(VMUniqueId parent, VMUniqueIdToken id)
	{
		createId(parent, id);
	}

    /**
     * This is a private constructor used to parse a string representation
     * into a VMUniqueId
     */
	private VMUniqueId(LinkedList<VMUniqueIdToken> list)
	{
		theUniqueId = list;

		theUniqueIdStringRep = "";
		StringBuffer sb = new StringBuffer();
		for (VMUniqueIdToken t : list)
		{
			sb.append(t.toString());
			sb.append(SEPARATOR);
		}
		// get rid of the last separator
		theUniqueIdStringRep = sb.substring(0 , sb.length() - 1);
	}

    /**
     * The new id copies the parent's tokens and appends one more, so the parent's list is never
     * changed. For example, parent "a-b" and token "c" give "a-b-c".
     */
    private void createId(VMUniqueId parent, VMUniqueIdToken id)
	{
		if(parent != null)
		{
			theUniqueId = new LinkedList<VMUniqueIdToken>(parent.theUniqueId);
			theUniqueIdStringRep = parent.toString() + SEPARATOR;
		    theParentId = parent;
		}
		else
		{
			theUniqueIdStringRep = "";
			theUniqueId = new LinkedList<VMUniqueIdToken>();
			theParentId = null;
		}
		theUniqueId.add(id);
		theUniqueIdStringRep += id.toString();
	}

    /**
     * @return The list backing up the string representation
     * exposed only in the protected scope, to be consumed by
     * philosophically related classes
     */
    protected List<VMUniqueIdToken> getIdTokenList()
    {
        VMUniqueIdToken[] array = new VMUniqueIdToken[theUniqueId.size()];
        return Arrays.asList( theUniqueId.toArray( array ) );
    }

    public VMUniqueId(VMUniqueIdToken id)
	{
		this(null, id);
	}

	public void setParent(VMUniqueId parent)
	{
		// Skips the rebuild only when the same parent instance is already set; otherwise the path
		// is rebuilt under the new parent, keeping only this id's last token.
		if ((parent != null) && (parent == theParentId) && (parent.equals(theParentId)))
			return;
		VMUniqueIdToken thisLevelElement = theUniqueId.getLast();
		createId(parent, thisLevelElement);
	}

	@Override
	public boolean equals(Object obj)
	{
		boolean retval = true;

		if (obj == null)
		{
			retval = false;
		}
		else if (obj == this)
			retval = true;
		else if (!(obj instanceof VMUniqueId))
			retval = false;
		else
		{
			// Equality goes by the string form alone, which agrees with hashCode.
			retval = this.toString().equals(obj.toString());
		}

		return retval;
	}

	@Override
	public int hashCode()
	{
		int retval = 17;
		retval += theUniqueIdStringRep.hashCode();
		return retval;
	}

	public String toString()
	{
		return theUniqueIdStringRep;
	}

    /**
     * This method is used to convert an existing String Representation into a VMUniqueId
     * @param id A String id
     * @return A new VMUniqueId based on a String representation
     */
    public static VMUniqueId fromString(String id) throws NumberFormatException
	{
		VMUniqueId retval = null;
		if (id != null)
		{
			String idTokens[] = id.split(SEPARATOR);

			LinkedList<VMUniqueIdToken> ll = new LinkedList<VMUniqueIdToken>();
			VMUniqueIdToken currIdToken;
			VMUniqueId parenId = null;
			if (idTokens.length == 0)
				throw new NumberFormatException("Invalid id format");
			if (idTokens.length > 1)
			{
				for (int i = 0; i < idTokens.length - 1; i++)
				{
					currIdToken = VMUniqueIdToken.fromString(idTokens[i]);
					ll.add(currIdToken);
				}
				parenId = new VMUniqueId(ll);
			}
			currIdToken = VMUniqueIdToken.fromString(idTokens[idTokens.length - 1]);
			retval = new VMUniqueId(parenId, currIdToken);
		}
		else
		{
			throw new NumberFormatException("String parameter may not be null");
		}
		return retval;
	}
}
