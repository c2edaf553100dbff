/*
 * Represents a character-set admin node whose allowed characters come from a node property, with
 * escape sequences turned into real characters. addNewCharSet validates the string, stores it
 * through ADDAO, attaches the node under its parent and records history. The node also keeps a
 * list of the admin attributes that use it.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.history.NodeHistoryHelper;
import com.jalvono.util.IClientContext;

import java.util.ArrayList;
import java.util.List;

public class CharSet extends ADNode 
{
	private String	_charSet;

	public CharSet(ADNode parent, int id, String strName, String apiName, short access, int mode, int visibility) 
	{
		super(parent, id, strName, apiName, access, mode, visibility);
	}

	public static ADNode addNewCharSet(IClientContext ctx, String name, String apiName, String desc, String charset, int enabled, int anyChar) throws AdminException
	{
		AdminUtil.validateCharSet(charset);
		
		// 12239 is the parent node holding all character sets
        ADNode parent = ADictionary.getInstance().getNodeByID(12239);
        // Validation runs first, so an invalid charset throws before anything is stored or
        // attached.
        ADNode node = ADDAO.addNewCharSet(name, apiName, desc, charset, enabled, anyChar);
        parent.addToNodeContainer(node);
		// history action 1: node created
		NodeHistoryHelper.generateHistory(node, 1);

		return node;
	}

   protected boolean isUsed() throws AdminException
   {
		return super.isUsed() || ADDAO.usedInProperty(this);
   }


   /**
    * For user ID 0 the result is true only when the set is not in use; any other user gets true.
    */
   protected boolean validateEnable(IDName pUser) throws AdminException
   {
		int userid = pUser.getID();
		if(userid == 0) 
		{
			return !isUsed();
		}
		return true;
   }

	
	/**
	 * Replaces every occurrence of ss and expects ss to be two characters long, since the cut
	 * resumes at I + 2. Each pass searches again from the start of the string, so a replacement
	 * that forms a new ss is replaced too.
	 */
	private String replaceChar(String src, String ss, String rep) 
	{
		if (src == null) return null;
		
		String str = src;
        int I = str.indexOf(ss);
		
		while(I != -1) 
		{
			str = str.substring(0, I) + rep + str.substring(I + 2);
			I = str.indexOf(ss);
		}
		
		return str;
	}

	protected void setDerivedNodeAtt(ADProperty pProp) throws AdminException
	{
		switch(pProp.getPropID())
		{
			// allowed characters property
			case 420:
				_charSet = pProp.getValue(this);
				if (_charSet != null) 
				{
					// For example, a stored "x^ty" becomes x, a tab, then y; ^^ is handled last,
					// after the other three escapes.
					_charSet = replaceChar(_charSet, "^s", " ");
					_charSet = replaceChar(_charSet, "^t", "\t");
					_charSet = replaceChar(_charSet, "^p", "\r\n");
					_charSet = replaceChar(_charSet, "^^", "^");
				}
				break;
			default:
				// Any other property falls back to the parent node's handling.
				super.setDerivedNodeAtt(pProp);
		}
	}
	
	public String getCharSet() 
	{
		return _charSet;
	}
	
//==========================================================================================
	// API for the unified where used page to add/remove/get attribute.
	
	// This holds the attributes which are set this node as their allowed character set
	public void addWhereUsedAttribute(ADAtt att)
	{
		// Only attributes used in admin with a positive class ID are kept; the list is created on
		// first use, and duplicates are skipped.
		if(att.isUsedInAdmin() && att.getClassID() > 0)
		{
			if(m_whereusedAttributes == null)
			{
				m_whereusedAttributes = new ArrayList();
			}
			if(!m_whereusedAttributes.contains(att))
			{
				m_whereusedAttributes.add(att);
			}
		}
	}

	public void removeWhereUsedAttribute(ADAtt att)
	{
		if(m_whereusedAttributes == null)
		{
			return;
		}
		m_whereusedAttributes.remove(att);		
	}
	
	public List getWhereUsedAttributes()
	{
		// Returns the list itself, or null if no attribute was ever added.
		return m_whereusedAttributes;
	}

	private List m_whereusedAttributes = null;
}
