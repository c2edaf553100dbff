/*
 * Family nodes sit under the fixed node 2000000636 and hold units as children. Static helpers
 * create a family under that node, find the child whose flag UOM.isStandard accepts, and check
 * whether a family is used or has children. buildBaseNode turns a family node into a VOUOMFamily
 * value object.
 */
package com.jalvono.admin.server.uom;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AbstractNode;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.VOUOMFamily;
import com.jalvono.admin.server.ADDAO;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADProperty;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.history.NodeHistoryHelper;

public class UOMFamily extends ADNode
{
    public UOMFamily(ADNode parentNode, int ID, String strName,  String apiName,
                     short objType, int inherit, int objVersion)
    {
        super(parentNode, ID, strName, apiName, objType, inherit, objVersion);
    }

    /**
     * The family is persisted through ADDAO and then added to the parent's container, with history
     * recorded last. If ADDAO throws, the parent stays unchanged.
     */
    public static ADNode addNewUOMFamily(String name, String apiName, String desc,
                                         double rangeMatchFactor, int enabled)
        throws AdminException
    {
        ADNode parentNode = ADictionary.getInstance().getNodeByID(2000000636);

        ADNode node = ADDAO.addNewUOMFamily(name,apiName,desc,rangeMatchFactor , enabled);
        parentNode.addToNodeContainer(node);

        NodeHistoryHelper.generateHistory(node, 1);

        
        return node;
    }

    /**
     * Scans children in array order and returns the first ID for which isStandard is true, or -1
     * when none is. A child whose lookup fails inside isStandard counts as not standard.
     */
    public static int getStandardUOM(int uomFamilyID) throws AdminException
    {
        ADNode uomFamilyNode = ADictionary.getInstance().getNodeByID(uomFamilyID);
        IDName [] children = uomFamilyNode.getChildNodeIDNameArray();
        for(int i=0;i<children.length; i++)
        {
            if(UOM.isStandard(children[i].getID()) )
            {
                return children[i].getID();
            }
        }
        return -1;
    }
    
    /**
     * Uses the same scan as getStandardUOM but returns the child's IDName value, or null when no
     * child is standard.
     */
    public static String getStandardUOMName(int uomFamilyID) throws AdminException
    {
        ADNode uomFamilyNode = ADictionary.getInstance().getNodeByID(uomFamilyID);
        IDName [] children = uomFamilyNode.getChildNodeIDNameArray();
        for(int i=0;i<children.length; i++)
        {
            if(UOM.isStandard(children[i].getID()) )
            {
                return children[i].getValue();
            }
        }
        return null;
    }
    
    /**
    *  Check whether the UOM Family has been used
    */
    public static boolean isInUsed(int uomFamilyID)
    {

       boolean used = false;
       try {

          ADNode uomFamilyNode = ADictionary.getInstance().getNodeByID(uomFamilyID);
          used = ADDAO.usedInProperty(uomFamilyNode);
          
       }
       catch (AdminException e) {

          e.printStackTrace();
          // A failed lookup is treated as in use, so callers see true rather than false.
          used = true;
       }

       return used;
    }
    
    /**
     *  Check whether the UOM Family has UOM in children node
     */
     public static boolean hasUOM(int uomFamilyID)
     {
        try {

           ADNode uomFamilyNode = ADictionary.getInstance().getNodeByID(uomFamilyID);
           // A count above zero means at least one unit. A failed lookup is printed and reported
           // as false.
           int childCnt=uomFamilyNode.getChildNodeCnt();
           
           return childCnt>0;
           
        }
        catch (AdminException e) {

           e.printStackTrace();
           return false;
        }

     }
     
    /**
     * The description and property 745 fall back to "" and 0.0 when missing.
     */
    public AbstractNode buildBaseNode() throws MetaDataException
    {
        if (LOG.isDebugEnabled())
        {
            LOG.debug("Building an instance of VOUOMFamily for Node: " +
                      getName() +
                      " , node type: " + getObjType());
        }
        
        ADProperty descProperty = getProperty(38);
        ADProperty rangeMatchFactorProperty = getProperty(745);

        String desc = "";
        double rangeMatchFactor = 0.0;
        
        if (descProperty != null)
        {
            desc = descProperty.getValue(this);
        }
        if (rangeMatchFactorProperty != null)
        {
            String strRangeMatchFactor = rangeMatchFactorProperty.getValue(this);
            // A null or empty 745 value leaves 0.0. An unparseable one such as "abc" prints the
            // stack trace and also leaves 0.0, while "1.5" gives 1.5.
            if (strRangeMatchFactor != null
                && strRangeMatchFactor.length() != 0)
            {
                try
                {
                    rangeMatchFactor = Double.parseDouble(strRangeMatchFactor);
                } catch (NumberFormatException e)
                {
                    e.printStackTrace();                    
                }
            }            
        }

        VOUOMFamily vouom = new VOUOMFamily(getAdminID(),
                                            getName(),getAPIName(),
                                            desc,rangeMatchFactor );
        
        return vouom;

    }
}
