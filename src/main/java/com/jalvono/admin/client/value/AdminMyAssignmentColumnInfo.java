/*
 * Holds settings for a set of columns as separate arrays: IDName entries for the names, and int
 * arrays for class type, attribute ID, order, display width and the visible and required flags.
 * The accessors store and return the array references as given, with no copying or length checks,
 * and each field stays null until its setter runs.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

import java.io.Serializable;

public class AdminMyAssignmentColumnInfo implements Serializable {

    private IDName[] _idName;

    private int[] _classType;

    private int[] _attID;

    private int[] _order;

    private int[] _displayWidth;

    /**
     * Visible and required are int arrays, not booleans; nothing here limits their values.
     */
    private int[] _visible;

    private int[] _required;

    public IDName[] getIDName() {
        return _idName;
    }

    public int[] getClassType() {
        return _classType;
    }

    public int[] getAttID() {
        return _attID;
    }

    public int[] getOrder() {
        return _order;
    }

    public int[] getDisplayWidth() {
        return _displayWidth;
    }

    public int[] getVisible() {
        return _visible;
    }

    public int[] getRequired() {
        return _required;
    }

    public void setIDName(IDName[] idName) {
        _idName = idName;
    }

    public void setClassType(int[] classType) {
        _classType = classType;
    }

    public void setAttID(int[] attID) {
        _attID = attID;
    }

    public void setOrder(int[] order) {
        _order = order;
    }

    public void setDisplayWidth(int[] displayWidth) {
        _displayWidth = displayWidth;
    }

    public void setVisible(int[] visible) {
        _visible = visible;
    }

    public void setRequired(int[] required) {
        _required = required;
    }

}
