/*
 * Extends INodeID with a type code, an expandable flag, a settable id and keyed lookups. The two
 * groups of type constants reuse the same numbers, so ROOT_NODE and PROJECT_NODE are both 0. A
 * type code only has meaning together with the group it was taken from.
 */
package com.jalvono.common.client.value;

import com.jalvono.common.client.sandbox.INodeID;

public interface INode extends INodeID {
  int ROOT_NODE = 0;
  int SUBASSEMBLY_NODE = 1;
  int IPN_NODE = 2;
  int MPN_NODE = 3;
  int RESPONSE_NODE = 4;
  int ITEM_RESPONSE_NODE = 5;
  int MFR_ITEM_RESPONSE_NODE = 6;
  
  int PROJECT_NODE = 0;
  int RFQ_NODE = 1;
  
  Long PER_BOARD_QUANTITY = new Long(500000);
  
  Long AML_STATUS = new Long(500001);
  Long ITEM_TYPE = new Long(500002);

  public int getType();

  public boolean isExpandable();

  public void setId(Object id);

  public void setType(int type);

  public void setExpandable(boolean expandable);
  
  public Object getEnumId(Object key);
  
  public Object get(Object key);
}
