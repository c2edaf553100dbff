/*
 * Holds one subscriber row: role, filter and destination lists plus site, language and format ids,
 * under a row id that defaults to NEW_ROW, -1. The setters store the arrays as passed without
 * copying, the getters swap null arrays for empty ones, and isValidRowDetail tells whether the row
 * is complete.
 */
package com.jalvono.admin.acs;

import com.jalvono.admin.client.remote.IDName;

import java.io.Serializable;

public class SubscriberRowDetail implements Serializable {
    public static final int NEW_ROW = -1;
    protected int m_rowID;
    protected IDName[] m_roles;
    protected IDName[] m_filters;
    protected IDName[] m_destinations;
    protected int m_site = 0;
    protected int m_language = 0;
    protected int m_formatId = 1;

    public SubscriberRowDetail() {
        this(-1);
    }

    public SubscriberRowDetail(int rowID) {
        this.m_rowID = rowID;
    }

    public void setRowDetail(IDName[] roles, IDName[] filters, IDName[] destinations, int formatId) {
        // Short form that sets site and language to 0.
        setRowDetail(roles, filters, destinations, 0, 0, formatId);
    }

    public void setRowDetail(IDName[] roles, IDName[] filters, IDName[] destinations, int site, int language, int formatId) {
        this.m_roles = roles;
        this.m_filters = filters;
        this.m_destinations = destinations;
        this.m_site = site;
        this.m_language = language;
        this.m_formatId = formatId;
    }

    public int getRowID() {
        return this.m_rowID;
    }

    /**
     * Returns a new empty array for null so callers can loop without a null check; a non-null
     * result is the stored array itself, so changes to it change this row.
     */
    public IDName[] getRowDestinations() {
        if (this.m_destinations == null) {
            return new IDName[0];
        }
        return this.m_destinations;
    }

    public IDName[] getRowFilters() {
        if (this.m_filters == null) {
            return new IDName[0];
        }
        return this.m_filters;
    }

    public IDName[] getRowRoles() {
        if (this.m_roles == null) {
            return new IDName[0];
        }
        return this.m_roles;
    }

    public int getRowSite() {
        return this.m_site;
    }

    public int getRowLanguage() {
        return this.m_language;
    }

    public int getRowFormat() {
        return this.m_formatId;
    }

    /**
     * A row is valid only when all three lists are non-null and non-empty and none of site,
     * language or format is -1, so a row never given its lists fails.
     */
    public boolean isValidRowDetail() {
        if (this.m_roles == null || this.m_roles.length == 0 || this.m_filters == null || this.m_filters.length == 0 || this.m_destinations == null || this.m_destinations.length == 0 || this.m_site == -1 || this.m_language == -1 || this.m_formatId == -1) {
            return false;
        }
        return true;
    }
}
