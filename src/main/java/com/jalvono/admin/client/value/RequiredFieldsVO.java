/*
 * Serializable holder of four integer lists and one untyped list of criteria row indexes. Each of
 * the four IntArray fields has a setter that replaces it and an append method that adds one int.
 * The append method creates the list first if it is null, so appends still work after a setter was
 * given null. The no-argument constructor starts all five lists empty.
 */
package com.jalvono.admin.client.value;

import com.jalvono.util.IntArray;

import java.io.Serializable;
import java.util.ArrayList;

public class RequiredFieldsVO implements Serializable {
    private IntArray reqField;
    private IntArray classID;
    private IntArray alAffected;
    private IntArray alClassID;
    private ArrayList criteriaRowIndexArray;

    public RequiredFieldsVO() {
        reqField = new IntArray();
        classID = new IntArray();
        alAffected = new IntArray();
        alClassID = new IntArray();
        // criteriaRowIndexArray has no append method and no null guard, so after a null argument
        // its getter returns null.
        criteriaRowIndexArray = new ArrayList();
    }

    /**
     * Stores the given references without copying them, nulls included, so the caller and this
     * object share the same lists.
     */
    public RequiredFieldsVO(IntArray reqField, IntArray classID, IntArray alAffected, IntArray alClassID, ArrayList criteriaRowIndexArray)
    {
        this.reqField = reqField;
        this.classID = classID;
        this.alAffected = alAffected;
        this.alClassID = alClassID;
        this.criteriaRowIndexArray = criteriaRowIndexArray;
    }

    public void setReqField(IntArray reqField) {
        this.reqField = reqField;
    }

    /**
     * Example: after setReqField(null), appendReqField(5) creates a new IntArray that holds only
     * 5.
     */
    public void appendReqField(int field) {
        if (reqField == null)
            reqField = new IntArray();
        reqField.append(field);
    }

    public IntArray getReqField() {
        return this.reqField;
    }

    public void setClassID(IntArray classID) {
        this.classID = classID;
    }

    public void appendClassID(int field) {
        if (classID == null)
            classID = new IntArray();
        classID.append(field);
    }

    public IntArray getClassID() {
        return this.classID;
    }

    public void setAlAffected(IntArray alAffected) {
        this.alAffected = alAffected;
    }

    public void appendAlAffected(int field) {
        if (alAffected == null)
            alAffected = new IntArray();
        alAffected.append(field);
    }

    public IntArray getAlAffected() {
        return this.alAffected;
    }

    public void setAlClassID(IntArray alClassID) {
        this.alClassID = alClassID;
    }

    public void appendAlClassID(int field) {
        if (alClassID == null)
            alClassID = new IntArray();
        alClassID.append(field);
    }

    public IntArray getAlClassID() {
        return this.alClassID;
    }

    public void setCriteriaRowIndexArray(ArrayList criteriaRowIndexArray) {
        this.criteriaRowIndexArray = criteriaRowIndexArray;
    }

    public ArrayList getCriteriaRowIndexArray() {
        return this.criteriaRowIndexArray;
    }
}
