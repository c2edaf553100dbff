/*
 * Supplies notification fields for an object known only by its CMObjectID. getNotifyFields first
 * reads three state display names from the attribute dictionary into instance fields. It then
 * fills class attributes from the object through CMNotifyUtil and custom attributes through
 * createCustomField, which uses those names. Calling createCustomField without getNotifyFields
 * first therefore gives empty state names.
 */
package com.jalvono.pc.cmserver.notification;

import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.server.notification.INotifyData;
import com.jalvono.common.server.notification.INotifyField;
import com.jalvono.common.server.notification.NotifyFieldChangeURL;
import com.jalvono.common.server.notification.NotifyFieldString;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.util.Collection;
import java.util.Iterator;

public class VOMDO implements INotifyData
{
    public static final transient ICMLogger LOG = CMLogFactory.getLogger(VOMDO.class.getName());
    public static transient boolean DEBUG = LOG.isDebugEnabled();
    /**
     * Both the class id and the object id come from this value; a null id makes getObjectId and
     * getClassId throw NullPointerException.
     */
    private CMObjectID MDOObjID;
    private String MDO_DRAFT ="";
    private String MDO_OPEN = "";
    String MDO_SUBMITTED = "";


	public VOMDO(CMObjectID value)
    {
		MDOObjID = value;
		return;
    }

	// return the MDO Obj ID
	public int getObjectId()throws CMAppException
	{
		return  MDOObjID.getObjectID();
	}

	// return the MDO Class ID
	public int getClassId() throws CMAppException
	{
		return  MDOObjID.getObjClass();
	}

	public INotifyField[] getNotifyFields(IClientContext context,Collection classAttrs,Collection customAttrs) throws CMAppException {

		// Get the display names of the draft, open and submitted states
		ADNode node = ADictionary.getInstance().getNodeByID(2000004141);
    	MDO_DRAFT = node.getName();
    	node = ADictionary.getInstance().getNodeByID(2000004142);
    	MDO_OPEN = node.getName();
    	node = ADictionary.getInstance().getNodeByID(2000004143);
    	MDO_SUBMITTED=node.getName();

	    // Class attribute fields come first, then custom ones, each in its collection's order.
	    INotifyField[] fields = new INotifyField[classAttrs.size() + customAttrs.size()];

	    int index = 0;
        Iterator iter = classAttrs.iterator();
        while (iter.hasNext()) {
            ADNode attr = (ADNode)iter.next();
            System.out.println("============== attr node is : "+ attr);
            fields[index++] = CMNotifyUtil.createClassField(context,MDOObjID,attr);
        }

        iter = customAttrs.iterator();
        while (iter.hasNext()) {
            ADNode attr = (ADNode)iter.next();
            fields[index++] = createCustomField(context, attr);
        }

        return fields;
	}

	protected INotifyField createCustomField(IClientContext ctx, ADNode attr)
	        throws CMAppException
	{
	        int attrId = attr.getID();
	        INotifyField field = null;

	        // Text for unrecognized ids: the default branch logs an error and still returns a
	        // field instead of asserting.
	        StringBuffer buf = new StringBuffer("** NOT IMPLEMENTED **");
	        switch(attrId)
	        {
	        case 2000003158:
		        field = new NotifyFieldString(attrId, MDO_SUBMITTED);
		    	break;

	        case 2000003159:
	        	field = new NotifyFieldString(attrId,MDO_OPEN);
	        	break;

	        case 2000003160:
	        	field = new NotifyFieldString(attrId,MDO_DRAFT);
	        	break;

	        case 12865:
	        	// The link is rebuilt from the held id's class and object.
	        	field = new NotifyFieldChangeURL(attrId, new CMObjectID(getClassId(), getObjectId()));
	        	break;

	        default:
	              LOG.error("unknown attribute id: " + attrId + "\n" + toString());
	              field = new NotifyFieldString(attrId, buf.toString());
	              break;
	        }
	        return field;
	    }

    public void doExtraProcessing(Object notification) throws CMAppException {
    }

}
