/*
 * Row type for line-card tables that keeps a typed reference to its VOLineCardRow, so the
 * manufacturer or commodity ID can be read and written directly on the value row.
 */
package com.jalvono.pc.cmserver.supplier;

import com.jalvono.common.client.value.VOLineCardRow;
import com.jalvono.common.client.value.VORow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.util.CMObjectFlags;

public class LineCardRow extends BaseRow
{

  private VOLineCardRow m_voLineCardRow;

  public LineCardRow()
  {
  }

  public LineCardRow(int columns, int rowID, int objID, int objClass, CMObjectFlags status)
  {
    super(columns, rowID, objID, objClass, status);
  }

  /**
   * Creates the value row and keeps it in m_voLineCardRow, the object that getMfrCommId and
   * setMfrCommId use.
   */
  public VORow initVORow(int cols, int rowID, int objID, int objClass, CMObjectFlags status)
  {
    m_voLineCardRow = new VOLineCardRow(cols, rowID, objID, objClass, status);
    return m_voLineCardRow;
  }

  @Override
protected BaseRow initRow()
  {
    // Supplies a LineCardRow, so the cast of copies made through copyCat succeeds.
    return new LineCardRow();
  }

  @Override
public BaseRow copyCat(int nVisible)
  {
	LineCardRow clone = (LineCardRow) super.copyCat(nVisible);
	// Rebinds the typed field to the copy's own value row, so accessors on the copy read the
	// copy's values.
	clone.m_voLineCardRow = (VOLineCardRow) clone.getVORow();
    return clone;
  }

  public int getMfrCommId() {
    return m_voLineCardRow.getMfrCommId();
  }

  public void setMfrCommId(int id) {
    m_voLineCardRow.setMfrCommId(id);
  }
}
