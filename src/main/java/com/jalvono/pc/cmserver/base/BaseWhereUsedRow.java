/*
 * Holds the change header of a where-used row (change-in, change-out, delete flag and release
 * flag) plus active and latest markers, and decides from that header whether the row counts as
 * active. Rows are built by the constructors or by initRow, and copyCat duplicates them, copying
 * the header and markers onto the base copy. The three rowActive checks read only the header
 * fields and ignore the context argument.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.IClientContext;

public class BaseWhereUsedRow extends BaseRow
{
  private int         m_changeIn;
  private int         m_changeOut;
  private int         m_deleteFlag;
  private int         m_releaseFlag;
  private boolean     m_active;
  
  public BaseWhereUsedRow()
  {
    super();
  }
  
  public BaseWhereUsedRow(int nObjType, int nRowID, int nObjID, int nLibID, CMObjectFlags hFlags)
  {
    super(nObjType, nRowID, nObjID, nLibID, hFlags);
    // A header of all zeros means no pending change, no change-out and no delete, so a new row
    // passes rowActive; m_active and m_latest keep their default of false.
    m_releaseFlag = 0;
    m_deleteFlag = 0;
    m_changeOut = 0;
    m_changeIn = 0;
  }
  
  protected BaseRow initRow()
  {
    return new BaseWhereUsedRow();
  }
  
  public BaseRow copyCat(int nVisited)
  {
    // The cast needs the base copy to return a BaseWhereUsedRow, and initRow supplies instances of
    // this class.
    BaseWhereUsedRow hRow = (BaseWhereUsedRow) super.copyCat(nVisited);
    hRow.setHeader(m_changeIn, m_changeOut, m_deleteFlag, m_releaseFlag);
    hRow.setActive(m_active);
    hRow.setLatest(m_latest);
    hRow.setLatestChangeID(m_latestChangeID);
    return hRow;
  }
  
  /**
   * A row is active only when it is neither changed out nor deleted, and any pending change-in has
   * release flag 1; for example, changeIn=5 with release 0 gives false, and with release 1 gives
   * true.
   */
  public boolean rowActive(IClientContext hContext)
  {
    if (m_changeOut != 0 || m_deleteFlag != 0)
		return false;

	if ((m_changeIn != 0) && (m_releaseFlag != 1))
		return false;

	return true;
  }
  
  /**
   * Same test as rowActive, except that a change-in equal to nChangeIn also counts as active:
   * changeIn=7 with release 0 is true when nChangeIn is 7 and false when nChangeIn is 8.
   */
  public boolean rowActiveEx(IClientContext hContext, int nChangeIn)
  {
    if (m_changeOut != 0 || m_deleteFlag != 0)
		return false;

	if ((m_changeIn != 0) && (m_changeIn != nChangeIn) && (m_releaseFlag != 1))
		return false;

	return true;
  }
  
  /**
   * Among rows that are neither changed out nor deleted, this returns the opposite of rowActive:
   * true only while a change-in is pending and not released.
   */
  public boolean rowActivePend(IClientContext hContext)
  {
    if (m_changeOut != 0 || m_deleteFlag != 0)
		return false;

	if ((m_changeIn != 0) && (m_releaseFlag != 1))
		return true;

	return false;
  }
  
  public int getChangeIn() { return m_changeIn; }
  public int getChangeOut() { return m_changeOut; }
  public int getDeleteFlag() { return m_deleteFlag; }
  public int getReleaseFlag() { return m_releaseFlag; }
  public boolean isActive() { return m_active; }
  public boolean isLatest() { return m_latest; }
  
  public void setHeader(int nChangeIn, int nChangeOut, int nDeleteFlag, int nReleaseFlag)
  {
    m_changeIn = nChangeIn;
    m_changeOut = nChangeOut;
    m_deleteFlag = nDeleteFlag;
    m_releaseFlag = nReleaseFlag;
  }
  
  public void setReleaseFlag(int f) { m_releaseFlag = f; }
  public void setActive(boolean active) { m_active = active; }
  public void setLatest(boolean latest) { m_latest = latest; }
  
  public int getLatestChangeID()
  {
  	return m_latestChangeID;
  }
  
  public void setLatestChangeID(int changeID)
  {
    m_latestChangeID = changeID;
  }
  
  private boolean m_latest = false;
  private int m_latestChangeID;
}
