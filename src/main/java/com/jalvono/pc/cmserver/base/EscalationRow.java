/*
 * Row type that keeps a typed VOEscalationRow beside the generic value row, so the escalation
 * criteria ID can be read and written through it.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.value.VOEscalationRow;
import com.jalvono.common.client.value.VORow;
import com.jalvono.util.CMObjectFlags;

public class EscalationRow extends BaseRow
{
  private VOEscalationRow m_voEscRow;

  public EscalationRow()
  {
  }

  public EscalationRow(int cellCtr, int rowID, int objID, int objClass, CMObjectFlags flags)
  {
    super(cellCtr, rowID, objID, objClass, flags);
  }
  public VORow initVORow(int cellCtr, int rowID, int objID, int objClass, CMObjectFlags flags) {
    // getCriteriaID and setCriteriaID read through this field, so it must be set before they are
    // called.
    this.m_voEscRow = new VOEscalationRow(cellCtr, rowID, objID, objClass, flags);
    return this.m_voEscRow;
  }

  protected BaseRow initRow() {
    return new EscalationRow();
  }

  public BaseRow copyCat(int nVisible)
  {
    EscalationRow row = (EscalationRow)super.copyCat(nVisible);
    // Points the copy's typed field at the copy's own value row, so criteria calls on the copy
    // change that row and not this one.
    row.m_voEscRow = ((VOEscalationRow)row.getVORow());
    return row;
  }

  public int getCriteriaID()
  {
    return this.m_voEscRow.getCriteriaID();
  }

  public void setCriteriaID(int criteriaID)
  {
    this.m_voEscRow.setCriteriaID(criteriaID);
  }
}
