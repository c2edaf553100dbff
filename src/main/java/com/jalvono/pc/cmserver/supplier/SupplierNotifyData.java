/*
 * Collects the values for a supplier notification and turns them into notification fields. Callers
 * build it with the supplier's object id, set whichever strings apply, and then call
 * getNotifyFields. That method makes one field per class attribute through NotifyUtil, then one
 * per custom attribute from the stored strings. Class and object id both come from the
 * constructor's object id, and doExtraProcessing does nothing.
 */
package com.jalvono.pc.cmserver.supplier;

import com.jalvono.admin.server.ADNode;
import com.jalvono.common.server.notification.INotifyData;
import com.jalvono.common.server.notification.INotifyField;
import com.jalvono.common.server.notification.NotifyFieldString;
import com.jalvono.common.server.notification.NotifyUtil;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.Collection;
import java.util.Iterator;

/**
 * Notification data for supplier notifications.
 *
 */
public class SupplierNotifyData implements INotifyData
{
    /**
     * The constructor does not check this, so a null id makes getClassId and getObjectId throw
     * NullPointerException.
     */
    private CMObjectID objID;
    private String supplierAdminID;
    private String userPassword;
    private String supplierAdminName;
    private String changeDate;
    private String geographyInfo;
    private String addMfrName;
    private String addCommName;
    private String removeMfrName;
    private String removeCommName;

    /**
     * Constructor
     *
     * @param objID object cmid
     */
    public SupplierNotifyData( CMObjectID objID )
    {
        this.objID = objID;
    }

    /**
     * @param supplierAdminID Supplier Admin ID
     */
    public void setSupplierAdminID( String supplierAdminID )
    {
        this.supplierAdminID = supplierAdminID;
    }

    /**
     * @param userPassword User password
     */
    public void setUserPassword( String userPassword )
    {
        this.userPassword = userPassword;
    }

    /**
     * @param supplierAdminName Supplier Admin Name
     */
    public void setSupplierAdminName( String supplierAdminName )
    {
        this.supplierAdminName = supplierAdminName;
    }

    /**
     * @param changeDate The change date
     */
    public void setChangeDate( String changeDate )
    {
        this.changeDate = changeDate;
    }

    /**
     * @param geographyInfo geography info
     */
    public void setGeographyInfo( String geographyInfo )
    {
        this.geographyInfo = geographyInfo;
    }

    /**
     * @param addMfrName added manufacturer name
     */
    public void setAddMfrName( String addMfrName )
    {
        this.addMfrName = addMfrName;
    }

    /**
     * @param addCommName added commodity name
     */
    public void setAddCommName( String addCommName )
    {
        this.addCommName = addCommName;
    }

    /**
     * @param removeMfrName removed manufacturer name
     */
    public void setRemoveMfrName( String removeMfrName )
    {
        this.removeMfrName = removeMfrName;
    }

    /**
     * @param removeCommName removed commodity name
     */
    public void setRemoveCommName( String removeCommName )
    {
        this.removeCommName = removeCommName;
    }

    /**
     * get the notification fields
     * @param iclientcontext the client context
     * @param subclsIDs attributes for retrieving class fields
     * @param customIDs attributes for retrieving custom fields
     * @return a set of notification fields
     * @throws CMAppException if the method failed
     */
    public INotifyField[] getNotifyFields( IClientContext iclientcontext, Collection subclsIDs, Collection customIDs )
            throws CMAppException
    {
        // The array is sized to hold both collections, and every loop pass fills exactly one slot,
        // the default case included, so no slot is left null. For example, 2 class attributes and
        // 3 custom ones give 5 fields: class fields in slots 0 to 1 and custom fields in slots 2
        // to 4. Both collections must be non-null or size() throws.
        INotifyField classFields[] = new INotifyField[subclsIDs.size() + customIDs.size()];
        int counter = 0;
        // Class fields come first, in subclsIDs iteration order. Each element must be an ADNode or
        // the cast throws ClassCastException.
        for( Iterator iter = subclsIDs.iterator(); iter.hasNext(); )
        {
            ADNode adnode = (ADNode)iter.next();
            classFields[counter++] = NotifyUtil.createClassField(iclientcontext, objID, adnode);
        }
        for( Iterator iter = customIDs.iterator(); iter.hasNext(); )
        {
            ADNode adnode = (ADNode)iter.next();            
            // Each known custom id maps to one stored string. A setter that was never called
            // leaves the field null, and null is sent as an empty string.
            switch(adnode.getID())
            {
                case 8711:
                    classFields[counter++] = new NotifyFieldString(adnode.getID(), supplierAdminID == null?"":supplierAdminID);
                    break;
                case 8712:
                    classFields[counter++] = new NotifyFieldString(adnode.getID(), userPassword == null?"":userPassword);
                    break;
                case 8713:
                    classFields[counter++] = new NotifyFieldString(adnode.getID(), supplierAdminName == null?"":supplierAdminName );
                    break;
                case 8714:
                    classFields[counter++] = new NotifyFieldString(adnode.getID(), changeDate == null?"":changeDate);
                    break;
                case 8715:
                    classFields[counter++] = new NotifyFieldString(adnode.getID(), geographyInfo == null?"":geographyInfo);
                    break;
                case 8716:
                    classFields[counter++] = new NotifyFieldString(adnode.getID(), addMfrName == null?"":addMfrName);
                    break;
                case 8717:
                    classFields[counter++] = new NotifyFieldString(adnode.getID(), addCommName == null?"":addCommName);
                    break;
                case 8718:
                    classFields[counter++] = new NotifyFieldString(adnode.getID(), removeMfrName == null?"":removeMfrName);
                    break;
                case 8719:
                    classFields[counter++] = new NotifyFieldString(adnode.getID(), removeCommName == null?"":removeCommName);
                    break;
                case 12865:
                    // This id gets a NotifyFieldSupplierURL built from the supplier's object id
                    // instead of a stored string.
                    classFields[counter++] = new NotifyFieldSupplierURL(adnode.getID(), objID);
                    break;
                default:
                    // Unknown custom ids still take a slot with an empty value, which keeps
                    // counter in step with the array length.
                    classFields[counter++] = new NotifyFieldString(adnode.getID(), "");
            }//end switch                
        }
        return classFields;
    }

    /**
     * Get the sender class ID
     *
     * @return the class ID
     */
    public int getClassId()
            throws CMAppException
    {

        // Taken from the object id given to the constructor, like getObjectId below.
        return objID.getObjClass();
    }

    /**
     * Get the sender object ID
     *
     * @return the object ID
     */
    public int getObjectId()
            throws CMAppException
    {
        return objID.getObjectID();
    }

    public void doExtraProcessing( Object obj )
            throws CMAppException
    {
    }
}
