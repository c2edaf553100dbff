/*
 * Describes one transfer authority: a record id, the from and to users, a date range kept as
 * strings, a criteria, the creator, an affected-changes mode and an optional last-change user. It
 * also carries an enforce-create flag. The two constructors differ only in whether the last-change
 * user is given, and the shorter one leaves it null. m_ID and m_creatorID are fixed at
 * construction because they have no setters. toString reads the id of most IDName fields, treating
 * only the last-change user as possibly null.
 */
package com.jalvono.common.client.value;

import com.jalvono.admin.client.remote.IDName;

import java.io.Serializable;

// ----------------------------------------------------------------------------------
/**
 * VO for a single transfer authority.
 *
 * 
 */
public class VOTransferAuthority implements Serializable
// ----------------------------------------------------------------------------------
// class VOTransferAuthority
{

    /**
     * These are final instance fields, not static, so each object holds its own copy and they can
     * only be read through an instance.
     */
    public final int AFFECT_CHANGES_ALL = 1;
    public final int AFFECT_CHANGES_IN_PERIOD = 0;

    private int m_ID;
    private IDName m_fromUserID;
    private IDName m_toUserID;
    /**
     * Dates are stored as given, without parsing or validation in this class.
     */
    private String m_fromDate;
    private String m_toDate;
    private IDName m_criteriaID;
    private IDName m_creatorID;
    /**
     * Set at construction and through setAffectedChanges.
     */
    private int m_affectedChanges;
    private IDName m_lastChangeUserID;

    public VOTransferAuthority(
            int id,
            IDName fromUserID,
            IDName toUserID,
            IDName lastChangeUserID,
            String fromDate,
            String toDate,
            IDName criteriaID,
            IDName creatorID,
            int affectedChanges)
    // ------------------------------------------------------------------------------
    {
        m_ID = id;
        m_fromUserID = fromUserID;
        m_toUserID = toUserID;
        m_fromDate = fromDate;
        m_toDate = toDate;
        m_criteriaID = criteriaID;
        m_creatorID = creatorID;
        m_affectedChanges = affectedChanges;
        m_lastChangeUserID = lastChangeUserID;
    }

    /**
     * Same as the full constructor except that the last-change user is set to null.
     */
    public VOTransferAuthority(
            int id,
            IDName fromUserID,
            IDName toUserID,
            String fromDate,
            String toDate,
            IDName criteriaID,
            IDName creatorID,
            int affectedChanges)
    // ------------------------------------------------------------------------------
    {
        m_ID = id;
        m_fromUserID = fromUserID;
        m_toUserID = toUserID;
        m_fromDate = fromDate;
        m_toDate = toDate;
        m_criteriaID = criteriaID;
        m_creatorID = creatorID;
        m_affectedChanges = affectedChanges;
        m_lastChangeUserID = null;

    }

    public int getID()
    // ------------------------------------------------------------------------------
    {
        return m_ID;
    }// public int getID() {

    public IDName getFromUserID()
    // ------------------------------------------------------------------------------
    {
        return m_fromUserID;
    }// public IDName getFromUserID() {

    public IDName getToUserID()
    // ------------------------------------------------------------------------------
    {
        return m_toUserID;
    }// public IDName getToUserID() {

    public IDName getLastChangeUserID()
    // ------------------------------------------------------------------------------
    {
        return m_lastChangeUserID;
    }

    public String getFromDate()
    // ------------------------------------------------------------------------------
    {
        return m_fromDate;
    }

    public String getToDate()
    // ------------------------------------------------------------------------------
    {
        return m_toDate;
    }

    public IDName getCriteriaID()
    // ------------------------------------------------------------------------------
    {
        return m_criteriaID;
    }// public IDName getCriteriaID() {

    public IDName getCreatorID()
    // ------------------------------------------------------------------------------
    {
        return m_creatorID;
    }// public IDName getCreatorID() {

    public int getAffectedChanges()
    // ------------------------------------------------------------------------------
    {
        return m_affectedChanges;
    }// public int getAffectedChanges() {

    public void setFromUserID(
            IDName fromUserID)
    // ------------------------------------------------------------------------------
    {
        m_fromUserID = fromUserID;
    }

    public void setToUserID(
            IDName toUserID)
    // ------------------------------------------------------------------------------
    {
        m_toUserID = toUserID;
    }

    public void setLastChangeUserID(
            IDName lastChangeUserID)
    // ------------------------------------------------------------------------------
    {
        m_lastChangeUserID = lastChangeUserID;
    }

    public void setFromDate(
            String fromDate)
    // ------------------------------------------------------------------------------
    {
        m_fromDate = fromDate;
    }

    public void setToDate(
            String toDate)
    // ------------------------------------------------------------------------------
    {
        m_toDate = toDate;
    }

    public void setCriteriaID(
            IDName criteriaID)
    // ------------------------------------------------------------------------------
    {
        m_criteriaID = criteriaID;
    }

    public void setAffectedChanges(
            int affectedChanges)
    // ------------------------------------------------------------------------------
    {
        m_affectedChanges = affectedChanges;
    }

    public String toString()
    // ------------------------------------------------------------------------------
    {
        // Throws NullPointerException if the from user, to user, criteria or creator is null. A
        // null last-change user prints as null.
        return "ID : " + m_ID + "\n" + "from user:" + m_fromUserID.getID() + "\n" + "to user:"
                + m_toUserID.getID() + "\n" + "last change user:"
                + (m_lastChangeUserID == null ? null : m_lastChangeUserID.getID())
                + "\n" + "from date:" + m_fromDate + "\n" + "to date:" + m_toDate + "\n"
                + "criteria id:" + m_criteriaID.getID() + "\n" + "creator:" + m_creatorID.getID()
                + "\n" + "affected changes:" + m_affectedChanges + "\n\n";

    }// public String toString() {

    /**
     * Defaults to false, and neither constructor sets it, so it changes only through
     * setM_enforceCreate.
     */
    public boolean isM_enforceCreate() {
        return m_enforceCreate;
    }

    public void setM_enforceCreate(
            boolean m_enforceCreate) {
        this.m_enforceCreate = m_enforceCreate;
    }

    /**
     * Declared after the methods that use it. Field initialisers still run before the constructor
     * bodies, so it starts false.
     */
    private boolean m_enforceCreate = false;
}
