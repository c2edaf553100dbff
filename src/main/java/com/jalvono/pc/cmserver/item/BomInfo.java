/*
 * Immutable holder, with no setters, of a BOM id, a site id and a parent assembly object; the
 * no-argument constructor leaves both ids zero and the assembly null.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.util.CMObjectID;

public class BomInfo {

  private int m_bomID;
  private int m_siteID;
  private CMObjectID m_parentObj;

  public BomInfo() {}

  public BomInfo(int bomid, int siteid, CMObjectID parentObj) {
    m_bomID = bomid;
    m_parentObj = parentObj;
    m_siteID = siteid;
  }

  public int getBomID() {
    return m_bomID;
  }

  public int getSiteID() {
    return m_siteID;
  }

  public CMObjectID getAssembly() {
    return m_parentObj;
  }
}
