/*
 * Carries one site's fields as a serializable value object: identity and class, name and contact
 * details, status, type and codes, and buyer and planner data held both as text and as IDName
 * arrays. Each getter returns its field as stored and each setter overwrites it with no validation
 * or conversion.
 */
package com.jalvono.pc.cmserver.site;

import com.jalvono.admin.client.remote.IDName;

import java.io.Serializable;

/**
 * Until a setter runs, int fields read 0 and String and array fields read null.
 */
public class VOSiteInfo implements Serializable {
    public VOSiteInfo() {
    }

    //Getter methods

    public int getID() {
        return m_id;
    }

    public int getClassID() {
        return m_class;
    }

    public int getSubClassID() {
        return m_subClass;
    }

    public String getName() {
        return m_name;
    }

    public String getAddress() {
        return m_address;
    }

    public String getCity() {
        return m_city;
    }

    public String getPhone() {
        return m_phone;
    }

    public int getContact() {
        return m_contact;
    }

    public String getProvince() {
        return m_province;
    }

    public int getColor() {
        return m_color;
    }

    public int getCountry() {
        return m_country;
    }

    public String getMailID() {
        return m_mailID;
    }

    public String getFax() {
        return m_fax;
    }

    public int getStatus() {
        return m_status;
    }

    public int getType() {
        return m_type;
    }

    public String getURL() {
        return m_url;
    }

    public int getERPCode() {
        return m_ERPCode;
    }

    public int getAMLOnBuy() {
        return m_AMLOnBuy;
    }

    public String getBuyer() {
        return m_buyer;
    }

    /**
     * Returns the same array reference the setter stored, so a caller changing its elements
     * changes this object's contents.
     */
    public IDName[] getBuyerIDNames() {
        return m_buyerIDNames;
    }

    public String getPlanner() {
        return m_planner;
    }

    public IDName[] getPlannerIDNames() {
        return m_plannerIDNames;
    }

    public String getFlags() {
        return m_flags;
    }

    public String getPostalCode() {
        return m_postalCode;
    }

    public int getSiteAMLAllowed() {
        return m_siteAMLAllowed;
    }

    public int getCreateUserID() {
        return m_createUserID;
    }

    public int getGeography() {
        return m_geography;
    }
    //Setter methods

    public void setID( int id ) {
        m_id = id;
    }

    public void setClassID( int classID ) {
        m_class = classID;
    }

    public void setSubClassID( int subclassID ) {
        m_subClass = subclassID;
    }

    public void setName( String name ) {
        m_name = name;
    }

    public void setAddress( String addr ) {
        m_address = addr;
    }

    public void setCity( String city ) {
        m_city = city;
    }

    public void setPhone( String phone ) {
        m_phone = phone;
    }

    public void setContact( int contact ) {
        m_contact = contact;
    }

    public void setProvince( String province ) {
        m_province = province;
    }

    public void setColor( int color ) {
        m_color = color;
    }

    public void setCountry( int country ) {
        m_country = country;
    }

    public void setPostalCode( String code ) {
        m_postalCode = code;
    }

    public void setMailID( String mailID ) {
        m_mailID = mailID;
    }

    public void setFax( String fax ) {
        m_fax = fax;
    }

    public void setStatus( int status ) {
        m_status = status;
    }

    public void setType( int type ) {
        m_type = type;
    }

    public void setURL( String url ) {
        m_url = url;
    }

    public void setERPCode( int ERPCode ) {
        m_ERPCode = ERPCode;
    }

    public void setAMLOnBuy( int amlBuy ) {
        m_AMLOnBuy = amlBuy;
    }

    public void setBuyer( String buyer ) {
        m_buyer = buyer;
    }

    /**
     * The caller's array is kept as given, not copied, and m_buyer is not updated alongside it.
     */
    public void setBuyerIDNames( IDName[] buyerIDNames ) {
        m_buyerIDNames = buyerIDNames;
    }

    public void setPlanner( String planner ) {
        m_planner = planner;
    }

    /**
     * Stored by reference like the buyer array; m_planner is left untouched.
     */
    public void setPlannerIDNames( IDName[] plannerIDNames ) {
        m_plannerIDNames = plannerIDNames;
    }

    public void setFlags( String flags ) {
        m_flags = flags;
    }

    public void setSiteAMLAllowed( int siteAML ) {
        m_siteAMLAllowed = siteAML;
    }

    public void setCreateUserID( int userID ) {
        m_createUserID = userID;
    }

    public void setGeography( int geography ) {
        m_geography = geography;
    }
    public void display() {


    }

    /**
     * Nothing checks that an int code such as m_status or m_country is in any range.
     */
    private int m_id;
    private int m_class;
    private int m_subClass;
    private String m_name;
    private String m_address;
    private String m_city;
    private String m_phone;
    private int m_contact;
    private String m_province;
    private int m_color;
    private int m_country;
    private String m_postalCode;
    private String m_mailID;
    private String m_fax;
    private int m_status;
    private int m_type;
    private String m_url;
    private int m_ERPCode;
    private int m_AMLOnBuy;
    private int m_siteAMLAllowed;
    /**
     * m_buyer and m_buyerIDNames, like m_planner and m_plannerIDNames, are separate fields, each
     * filled only by its own setter and never checked against the other.
     */
    private String m_buyer;
    private IDName[] m_buyerIDNames;
    private String m_planner;
    private IDName[] m_plannerIDNames;
    private String m_flags;
    /**
     * Set only through setCreateUserID; no other member derives or changes it.
     */
    private int m_createUserID;
    private int m_geography;

}
