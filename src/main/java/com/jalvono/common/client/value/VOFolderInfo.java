package com.jalvono.common.client.value;

import java.io.Serializable;

/**
 * This class have the folder's information
 * 
 * 
 */
public class VOFolderInfo  implements Serializable {
    
    /**
     * Folder ID, stored as a long although VOFolder uses an int.
     */
    private long    m_id;
    private String  m_name;
    private String  m_desc;
    private long    m_owner;
    /**
     * Stored as an int flag, not a boolean. Its values are set by the caller.
     */
    private int     m_isPublic;
    /**
     * An int flag, and its meaning comes from the caller.
     */
    private int     m_ordered;
    /**
     * Object version counter, copied in as given without any checking.
     */
    private int     m_objVersion;
    
    /**
     * Default Constructor
     *
     */
    public VOFolderInfo() {   
    }

    /**
     * Constructor with specifying all the values of the folders
     * 
     * @param id
     * @param name
     * @param desc
     * @param owner
     * @param isPublic
     * @param ordered
     * @param objVersion
     * 
     */
    public VOFolderInfo( long           id,
                       String         name,
                       String         desc,
                       long           owner,
                       int            isPublic,
                       int            ordered,
                       int            objVersion     ) {

        m_id          = id;
        m_name        = name;
        m_desc        = desc;
        m_owner       = owner;
        m_isPublic    = isPublic;
        m_ordered     = ordered;
        m_objVersion  = objVersion;

    }

    /**
     * @return Returns the m_id.
     */
    public long getFolderID() {
        // Returns a long, so a caller comparing with VOFolder's int ID must narrow or widen the
        // value.
        return m_id;
    }
    
    /**
     * @return Returns the m_name.
     */
    public String getFolderName() {
        return m_name;
    }
    
    /**
     * @return Returns the m_desc.
     */
    public String getDesc() {
        return m_desc;
    }
    
    /**
     * @return Returns the m_owner.
     */
    public long getOwner() {
        return m_owner;
    }
    
    /**
     * @return Returns the m_isPublic.
     */
    public int getIsPublic() {
        return m_isPublic;
    }
    
    /**
     * @return Returns the m_ordered.
     */
    public int getOrdered() {
        return m_ordered;
    }
    
    /**
     * @return Returns the m_objVersion.
     */
    public int getObjVersion() {
        return m_objVersion;
    }
    
    /**
     * @param id The m_id to set.
     */
    public void setFolderID(long id) {
        this.m_id = id;
    }
    
    /**
     * @param name The m_name to set.
     */
    public void setFolderName(String name) {
        this.m_name = name;
    }
    
    /**
     * @param desc The m_desc to set.
     */
    public void setDesc(String desc) {
        this.m_desc = desc;
    }
    
    /**
     * @param owner The m_owner to set.
     */
    public void setOwner(long owner) {
        this.m_owner = owner;
    }
    
    /**
     * @param isPublic The m_isPublic to set.
     */
    public void setIsPublic(int isPublic) {
        this.m_isPublic = isPublic;
    }
    
    /**
     * @param ordered The m_ordered to set.
     */
    public void setOrdered(int ordered) {
        this.m_ordered = ordered;
    }
    
    /**
     * @param objVersion The m_objVersion to set.
     */
    public void setObjVersion(int objVersion) {
        this.m_objVersion = objVersion;
    }
}
