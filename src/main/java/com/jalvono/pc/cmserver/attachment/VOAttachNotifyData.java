package com.jalvono.pc.cmserver.attachment;

import com.jalvono.admin.server.ADNode;
import com.jalvono.common.client.value.FileInfoVO;
import com.jalvono.common.server.notification.INotifyData;
import com.jalvono.common.server.notification.INotifyField;
import com.jalvono.common.server.notification.NotifyFieldChangeURL;
import com.jalvono.common.server.notification.NotifyFieldInteger;
import com.jalvono.common.server.notification.NotifyFieldString;
import com.jalvono.common.server.notification.NotifyUtil;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.notification.CMNotifyUtil;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.util.Collection;
import java.util.Iterator;

/**
 * Supplies field values for attachment notifications; class ID, object ID, and the file info must
 * be set before fields are built.
 */
public class VOAttachNotifyData implements INotifyData {

    public static final transient ICMLogger LOG = CMLogFactory.getLogger(VOAttachNotifyData.class);
    /**
     * Captured once when the class loads, so later changes to the logger level do not affect it.
     */
    public static transient boolean DEBUG = LOG.isDebugEnabled();

    /*
     * object id of object that refers to the file
     */
    private int m_objectId;

    /*
     * class id of object that refers to the file
     */
    private int m_classId;

    /*
     * file name
     */
    private String m_fileName;

    /*
     * current version of the file
     */
    private int m_version;

    /*
     * object id of object where the file is being checked in
     */
    private CMObjectID m_bID;

    /*
     * attribute id of Object Type attribute
     */
    private int m_objTypeAttID;

    /**
     * attribute id of Object Number type attribute
     *
     */
    private int m_objNumberAttID;

    /*
     * FileInfoVO used to get host and file name
     */
    private FileInfoVO m_fileInfoVO;

    /**
     * Default Constructor
     */
    public VOAttachNotifyData() {
    }

    /**
     * main constructor
     *
     * @param bID
     * @param objTypeAttID
     * @param objNumberAttID
     * @param fileName
     * @param version
     */
    public VOAttachNotifyData(CMObjectID bID, int objTypeAttID, int objNumberAttID, String fileName, int version) {

        m_fileName = fileName;
        m_version = version;
        m_objNumberAttID = objNumberAttID;
        m_objTypeAttID = objTypeAttID;
        m_bID = bID;
    }

    /**
     * gets the notify fields
     *
     * @param context
     * @param classAttrs
     * @param customAttrs
     * @return the notify fields
     */
    public INotifyField[] getNotifyFields(
        IClientContext context,
        Collection classAttrs,
        Collection customAttrs)
        throws CMAppException {
        // Class information of object that Admin will open
        CMObjectKey key = new CMObjectKey(getClassId(), getObjectId());
        // use the finder interface to get the object
        IBaseService service = ServiceLookup.getService(getClassId());
        // The object is looked up with the context of the user being notified, using the stored
        // class ID and object ID.
        CMObjectID objectId = service.findObjectByID(context, key, true);

        // Sized for exactly one field per attribute; class attributes fill the first slots and
        // custom ones follow in iteration order.
        INotifyField[] fields = new INotifyField[classAttrs.size() + customAttrs.size()];

        // create the class attributes
        int index = 0;
        Iterator iter = classAttrs.iterator();
        while (iter.hasNext()) {
            ADNode attr = (ADNode) iter.next();
            // A null returned here is stored as is; no slot is skipped.
            fields[index++] = CMNotifyUtil.createClassField(context, objectId, attr);
        }

        // create the custom attributes
        Iterator iter1 = customAttrs.iterator();
        while (iter1.hasNext()) {
            ADNode attr = (ADNode) iter1.next();
            fields[index++] = createCustomField(context, attr);
        }

        return fields;
    }

    /**
     * Custom attribute field
     *
     * @param ctx
     * @param attr
     * @throws CMAppException
     */
    protected INotifyField createCustomField(IClientContext ctx, ADNode attr) throws CMAppException {
        int attrId = attr.getID();
        INotifyField field = null;
        // Placeholder text used only for attribute IDs this class does not handle.
        StringBuffer buf = new StringBuffer("** NOT IMPLEMENTED **");

        if (DEBUG) {
            LOG.debug("attrID : " + attrId);
        }

        switch (attrId) {
            case 8213 :
                field = new NotifyFieldString(attrId, m_fileName);
                break;
            case 8214 :
                field = new NotifyFieldInteger(attrId, m_version);
                break;
            case 12865 :
                field =
                    new NotifyFieldChangeURL(attrId, new CMObjectID(getClassId(), getObjectId()));
                break;
            // These two cases read the file info, so they throw NullPointerException if
            // setFileInfoVO was never called.
            case 2000007043 :
                field = new NotifyFieldString(attrId, m_fileInfoVO.getHostName());
                break;
            case 2000007044 :
                field = new NotifyFieldString(attrId, m_fileInfoVO.getFileName());
                break;

            // Type and number are read from the checked-in object m_bID, not from the object given
            // by class ID and object ID.
            case 7941 :
                field = NotifyUtil.createAttributeField(ctx, attrId, m_bID, m_objTypeAttID);
                break;

            case 7942 :
                field = NotifyUtil.createAttributeField(ctx, attrId, m_bID, m_objNumberAttID);
                break;

            default :
                // Unknown IDs still yield a field so the array has no gaps; the error log includes
                // toString() output.
                LOG.error("unknown attribute id: " + attrId + "\n" + toString());
                field = new NotifyFieldString(attrId, buf.toString());
        }

        return field;
    }

    /**
     * set the name of the file
     *
     * @param fileName
     */
    public void setFileName(String fileName) {
        m_fileName = fileName;
    }

    /**
     * set the version number of the file
     * @param version 
     */
    public void setAttachmentVersion(int version) {
        m_version = version;
    }

    /**
     * Object id of object that refers to the attachment
     * @param bID 
     */
    public void setBID(CMObjectID bID) {
        m_bID = bID;
    }

    /**
     * Set the object type attribute from the class info
     */
    public void setObjTypeAttID(int attID) {
        m_objTypeAttID = attID;
    }

    /**
     * Object Number attribute id from the class info
     * @param objNumberAttID
     */
    public void setObjNumber(int objNumberAttID) {
        m_objNumberAttID = objNumberAttID;
    }

    /**
     *
     * @param notification
     */
    public void doExtraProcessing(Object notification) throws CMAppException {

    }

    /**
     * set the object id of the object that refers the file
     *
     * @param objectId
     */
    public void setObjectId(int objectId) {
        m_objectId = objectId;
    }

    /**
     * get the object id
     *
     * @return object id
     */
    public int getObjectId() {
        return m_objectId;
    }

    /**
     * set the class id
     *
     * @param classId
     */
    public void setClassId(int classId) {
        m_classId = classId;
    }

    /**
     * get the class id
     *
     * @return the class id
     */
    public int getClassId() {
        return m_classId;
    }

    /**
     * Get the FileInfoVO object dealing with hosts and files
     *
     * @return the FileInfoVO object
     */
    public FileInfoVO getFileInfoVO() {
        return m_fileInfoVO;
    }

    /**
     * Set the FileInfoVO object dealing with hosts and files
     */
    public void setFileInfoVO(FileInfoVO fileInfoVO) {
        this.m_fileInfoVO = fileInfoVO;
    }
}
