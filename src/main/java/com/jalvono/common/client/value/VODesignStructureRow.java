/*
 * Extends a row with the links of one structure entry: the parent object and its subclass, the
 * parent and child version ids and numbers, a find number and a quantity. copyCat copies all eight
 * fields onto the superclass copy. Three flag accessors read fixed bits of the row's flags.
 */
package com.jalvono.common.client.value;

import com.jalvono.common.client.sandbox.IDesignStructureRow;
import com.jalvono.util.CMObjectFlags;

public class VODesignStructureRow extends VORow implements IDesignStructureRow {

    protected int m_parentObjID;
    protected int m_parentObjSubClass;
    protected int m_parentVerID;
    protected int m_childVerID;
    protected int m_parentVerNum;
    protected int m_childVerNum;

    /**
     * NaN marks a value that was never set. Test it with Double.isNaN, because NaN compares
     * unequal to everything, itself included.
     */
    protected double m_find_num = Double.NaN;

    protected double m_quantity = Double.NaN;

    public VODesignStructureRow() {
    }

    public VODesignStructureRow(int cellCtr, int rowID, int objID, int objClass, CMObjectFlags flags) {
        super(cellCtr, rowID, objID, objClass, flags);
    }

    @Override
    protected VORow initRow() {
        return new VODesignStructureRow();
    }

    @Override
    public VORow copyCat(int nVisible) {
        // Both doubles are copied as they are, so an unset find number or quantity stays NaN in
        // the copy.
        VODesignStructureRow row = (VODesignStructureRow) super.copyCat(nVisible);
        row.m_parentObjID = m_parentObjID;
        row.m_parentObjSubClass = m_parentObjSubClass;
        row.m_parentVerID = m_parentVerID;
        row.m_childVerID = m_childVerID;
        row.m_parentVerNum = m_parentVerNum;
        row.m_childVerNum = m_childVerNum;
        row.m_find_num = m_find_num;
        row.m_quantity = m_quantity;
        return row;
    }

    @Override
    public boolean isLinked() {
        // Bits 3, 1 and 4 of the flags back isLinked, isCheckedOut and hasAttachment. These calls
        // dereference getFlags() directly, so the row must have flags set.
        return getFlags().get(3);
    }

    @Override
    public boolean isCheckedOut() {
        return getFlags().get(1);
    }

    @Override
    public boolean hasAttachment() {
        return getFlags().get(4);
    }

    public void setParentObjId(int parentObjID) {
        m_parentObjID = parentObjID;
    }

    @Override
    public int getParentObjId() {
        return m_parentObjID;
    }

    public void setChildVerID(int childVerID) {
        m_childVerID = childVerID;
    }

    @Override
    public int getChildVerID() {
        return m_childVerID;
    }

    public void setParentVerId(int parentVerID) {
        m_parentVerID = parentVerID;
    }

    @Override
    public int getParentVerId() {
        return m_parentVerID;
    }

    public void setParentObjSubClass(int parentObjSubClass) {
        m_parentObjSubClass = parentObjSubClass;
    }

    @Override
    public int getParentObjSubClass() {
        return m_parentObjSubClass;
    }

    public void setChildVerNum(int childVerNum) {
        m_childVerNum = childVerNum;
    }

    @Override
    public int getChildVerNum() {
        return m_childVerNum;
    }

    public void setParentVerNum(int parentVerNum) {
        m_parentVerNum = parentVerNum;
    }

    @Override
    public int getParentVerNum() {
        return m_parentVerNum;
    }

    /**
     * Passing Double.NaN returns the find number to its unset state.
     */
    public void setFindNum(double findNum) {
        m_find_num = findNum;
    }

    @Override
    public double getFindNum() {
        return m_find_num;
    }

    public void setQuantity(double Quantity) {
        m_quantity = Quantity;
    }

    @Override
    public double getQuantity() {
        return m_quantity;
    }

}
