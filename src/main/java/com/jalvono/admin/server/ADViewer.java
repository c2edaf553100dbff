/*
 * A viewer node in the admin dictionary tree that works out which attributes a viewer can show for
 * its class. setDerivedNodeAtt stores the class ID when property 53 arrives. getClassNode then
 * resolves that ID through the ADictionary singleton and caches the class node.
 * getPossibleViewerAtts walks the class's tables and returns fixed items from list 3612 first,
 * then the eligible attributes, as one IDName array. Property 53 should be applied before the
 * first getClassNode call, because both the fallback ID and the resolved class are kept in fields.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.server.agileclass.ADClass;

import java.util.Iterator;

public class ADViewer extends ADNode
{


  // ////////////////////////////////
  // CONSTRUCTORS
  // ////////////////////////////////

  public ADViewer(ADNode parentNode, int iID, String strName, String strAPIName, short iObjType, int iInherit, int iObjVersion)
  {
    super(parentNode, iID, strName, strAPIName, iObjType, iInherit, iObjVersion);
  }

  // ////////////////////////////////
  // ACCESSORS
  // ////////////////////////////////

  public AdminID getAdminObjectID()
  {
    // The admin object is the grandparent node
    return getParentNode().getParentNode().getAdminID();
  }

  public ADClass getClassNode()
          throws AdminException
  {
    // A zero ID means property 53 has not been applied. The fallback 6000 is written into the
    // field, so the class-ID test in getPossibleViewerAtts sees it as well.
    if (m_iClassID == 0)
    {
      m_iClassID = 6000;
    }

    // The resolved class is cached. If setDerivedNodeAtt changes m_iClassID later, this cached
    // node is not replaced.
    if (m_classNode == null)
    {
      m_classNode = (ADClass) ADictionary.getInstance().getNodeByID(m_iClassID);
    }
    return m_classNode;
  }

  /**
   * getPossibleViewerAtts - Returns list of all eligible viewer attributes for
   * selected class
   */
  public com.jalvono.admin.client.remote.IDName[] getPossibleViewerAtts(int propID)
          throws AdminException
  {


    // Holds the eligible attributes. In the result they come after the fixed list items.
    ADNodeList adNodeList = ADNodeList.newList();

    ADNodeList absTable = getClassNode().getTableNodeList();
    int nTabs = absTable.size();

    for (int i = 0; i < nTabs; i++)
    {
      ADNode node = absTable.get(i);

      // Only tables whose inherit value is in this fixed set contribute attributes; every other
      // table is skipped.
      if ( ( node.getInherit() == 801 ) ||
           ( node.getInherit() == 802 ) ||
           ( node.getInherit() == 807 ) ||
           ( node.getInherit() == 808 ) ||
           ( node.getInherit() == 810 ) ||
           ( node.getInherit() == 1000 ) ||
           ( node.getInherit() == 3100 ) ||
           ( node.getInherit() == 4011 ) ||
           ( node.getInherit() == 4751 ) ||
           ( node.getInherit() == 4975 ) ||
           ( node.getInherit() == 6146 ) ||
           ( node.getInherit() == 6150 ) ||
           ( node.getInherit() == 10310 ) ||
           ( node.getInherit() == 11596 ) ||
           ( node.getInherit() == 14445 ) ||
           ( node.getInherit() == 17522 ) ||
           ( node.getInherit() == 13921 ) ||
           ( node.getInherit() == 12651 ) ||
           ( node.getInherit() == 11979 ) ||
           ( node.getInherit() == 11750 ) ||
           ( node.getInherit() == 14809 ) ||
           ( node.getInherit() == 18006 ) ||
           ( node.getInherit() == 18416 ) ||
           ( node.getInherit() == 1458 ) )
      {

          Object[] attList = node.getChildNodes();
          int nAtts = attList.length;
          getID();

          for (int j = 0; j < nAtts; j++)
          {
            
            // The cast requires every child of a matching table to be an ADAtt; any other child
            // type raises ClassCastException.
            ADAtt att = (ADAtt) attList[j];

            // 9 is the UI type for multicheck, which is not eligible
            if (att.isUsedInAdmin() && att.getAttUIType() != 9)
            {
              adNodeList.add(att);
            }
          }

      }
    }

    // Hardcoded banner / watermark field IDs

    int[] bannerM={1,2,3,4,5,6};
    int[] wmM={1,2,3,4,5,6,7};
    int[] bannerC={2,3,4,5};
    int[] wmC={2,3,4,5,7};
    
    
    int[] idList = null;
    // Class IDs 10000 and 9000 use the larger sets, which also contain item 1. Property 249 picks
    // the banner set, and any other property picks the watermark set. For example, class 6000 with
    // propID 249 gets {2,3,4,5}, which is four items.
    if((m_iClassID==10000) || (m_iClassID==9000))
    {
      if(propID ==249)
      {
        idList = bannerM;
      }
      else
        idList = wmM;
    }
    else
    {
      if(propID ==249)
      {
        idList = bannerC;
      }
      else
        idList = wmC;
    }
    
        IDName[] id1 = new IDName[idList.length];
        for (int k=0; k<idList.length; k++) 
        {
          // Each ID is looked up in list 3612. The IDName is built from the item's own ID and
          // value, with -1 as the third argument.
          ADListItem item = ADictionary.getList(3612).getListItemByID(idList[k]);
          id1[k]=new IDName(item.getID(), item.getValue(), -1);
        }
        // The array is sized for the fixed items plus the attributes. For example, 4 fixed items
        // and 3 attributes give 7 slots, indexes 0 to 3 fixed and 4 to 6 attributes.
        IDName[] idName = new IDName[id1.length+ adNodeList.size()];         

        int k=0;
        for ( int i=0; i<id1.length; i++)
        {
          idName[k] = id1[i];
          k++;
        }

        // k carries on from the fixed items, so attributes fill the remaining slots in the order
        // they were added.
        Iterator i = adNodeList.iterator();

        while (i.hasNext())
        {
          ADNode node = (ADNode)i.next();
          idName[k] = node.toIDName();
          k++;
        }


  return idName;
}

  // ////////////////////////////////
  // INTERFACE: ADNode
  // ////////////////////////////////

  protected void setDerivedNodeAtt(ADProperty adProp)
          throws AdminException
  {
    switch (adProp.getPropID())
    {
      // Property 53 supplies the class ID that getClassNode resolves. Every other property is
      // handled by ADNode.
      case 53:
        m_iClassID = adProp.getIntValue();
        break;

      default:
        super.setDerivedNodeAtt(adProp);
        break;
    }

  }

  // ////////////////////////////////
  // DATA
  // ////////////////////////////////
  private int m_iClassID = 0;
  private ADClass m_classNode = null;
  }
