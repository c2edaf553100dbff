/*
 * Row of a manufacturer-part table that carries the manufacturer ID, manufacturer class and part
 * family next to the base row cells, and copies them in its copy methods.
 */
package com.jalvono.pc.cmserver.mfrpart;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.util.CMObjectFlags;

public class MfrPartRow extends BaseRow {
  private int m_mfrID = 0;
  private int m_mfrClass = 0;
  private int m_partFamily = 0;

  public MfrPartRow() {
      super();
  }

  public MfrPartRow(int columns, int rowID, int objID, int objClass, CMObjectFlags flags) {
      super(columns, rowID, objID, objClass, flags);
  }

  public void setMfrID(int mfrID) {
      m_mfrID = mfrID;
  }

  public void setMfrClass(int mfrClass) {
      m_mfrClass = mfrClass;
  }
  
  public void setPF(int pf){
      m_partFamily = pf;
  }

  public BaseRow initRow() {
      return new MfrPartRow();
  }

  public BaseRow copyCat(int nVisible) {
      // Carries the manufacturer ID and part family onto the copy made by the base class.
      MfrPartRow mpRow = (MfrPartRow) super.copyCat(nVisible);
      mpRow.setMfrID(this.getMfrID());
      mpRow.setPF(this.getPF());
      return mpRow;
  }
  
  /**
   * This takes no visible cell count, unlike copyCat(int).
   */
  public BaseRow copyCatForSaveAs() {
      // Carries the manufacturer class as well as the ID and part family onto the base save-as
      // copy.
      MfrPartRow mpRow = (MfrPartRow) super.copyCatForSaveAs();
      mpRow.setMfrClass(this.getMfrClass());
      mpRow.setMfrID(this.getMfrID());
      mpRow.setPF(this.getPF());
      return mpRow;
  }
  
  public int getMfrID() {
      return m_mfrID;
  }

  public int getMfrClass() {
      return m_mfrClass;
  }
  
  public int getPF(){
      return m_partFamily;
  }
}
