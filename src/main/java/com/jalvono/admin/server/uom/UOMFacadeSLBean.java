package com.jalvono.admin.server.uom;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminEvent;
import com.jalvono.admin.client.value.VOUOM;
import com.jalvono.admin.client.value.VOUOMFamily;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADProperty;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.builder.NodeBuilder;
import com.jalvono.admin.server.builder.PropertyBuilder;
import com.jalvono.admin.server.event.BaseSendEvent;
import com.jalvono.util.ejb.BaseSessionBean;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Session facade for units and unit families. Each call first resolves the client context from the
 * session id.
 */
public class UOMFacadeSLBean extends BaseSessionBean 
{

  /**
   * Load All Available UOM Family Object
   * @param sessionId long represent the session id
   * @return List containing all UOMFamilys
   */
  public List loadUOMFamilies( long sessionId ) throws CMAppException
  {
    getClientContext(sessionId);
    // Family nodes are the children of dictionary node 2000000636, the same parent used when a
    // family is added.
    ADNode node = ADictionary.getInstance().getNodeByID(2000000636);
    List UOMFamilyNodes = node.getChildNodeList();

    int size = UOMFamilyNodes.size();

    VOUOMFamily[] voUOMFamilies = new VOUOMFamily[size];
    for (int i = 0; i < size; i++)
    {
        voUOMFamilies[i] = (VOUOMFamily) NodeBuilder
            .buildBaseNode(((ADNode) UOMFamilyNodes.get(i)));
    }
    return java.util.Arrays.asList(voUOMFamilies);
  }

 /**
   * Load UOM in this UOMFamily
   * @param sessionId long representing the session id
   * @param uomFamilyId int the UOM family id
   * @return VOUOM[] containing all UOMs
   */
  public VOUOM[] loadUOMs(long sessionId,int uomFamilyId) throws CMAppException
  {
    getClientContext(sessionId);
    ADNode node = ADictionary.getInstance().getNodeByID(uomFamilyId);
    List UOMNodes = node.getChildNodeList();

    int size = UOMNodes.size();

    VOUOM[] voUOMs = new VOUOM[size];
    for (int i = 0; i < size; i++)
    {
    	ADNode tempNode=((ADNode)UOMNodes.get(i));
        voUOMs[i] = (VOUOM) NodeBuilder.buildBaseNode(tempNode);
    }

    // Sorting uses VOUOM's natural ordering.
    java.util.Arrays.sort(voUOMs);

    return voUOMs;
  }

  /**
   * Load a single UOM
   * @param sessionId long representing the session id
   * @param uomID int the UOM id
   * @return VOUOM the UOM
   */
  public VOUOM loadUOM(long sessionId,int uomID) throws CMAppException
  {
    getClientContext(sessionId);
    ADNode node = ADictionary.getInstance().getNodeByID(uomID);

	return (VOUOM)NodeBuilder.buildBaseNode(node);

  }
  /**
   * Add a new UOM
   *
   * @param sessionId long
   * @param familyID int
   * @param name String
   * @param abbrev String
   * @param factor double
   * @param ecf int
   * @param standard int
   * @param enable int
   * @return int new UOM Node ID
   */
  public int addNewUOM(long sessionId,int familyID,String name,
		  			String abbrev,double factor,int ecf,int standard,int enable)
  throws CMAppException
  {
  	// This overload uses the name as the API name.
  	return addNewUOM(sessionId,familyID,name,
  			name,abbrev,factor,ecf,standard,enable);
  }

  /**
   * Add a new UOM
   *
   * @param sessionId long
   * @param familyID int
   * @param name String
   * @param apiName String
   * @param abbrev String
   * @param factor double
   * @param ecf int
   * @param standard int
   * @param enable int
   * @return int new UOM Node ID
   */
  public int addNewUOM(long sessionId,int familyID,String name,
		  				String apiName,String abbrev,double factor,int ecf,int standard,int enable)
  throws CMAppException
  {
	getClientContext(sessionId);

	ADNode node = null;
	try {
	    node = UOM.addNewUOM(familyID,name,apiName,abbrev, factor, ecf, standard, enable);
	}
	finally {
		// The add event is sent only when a node was created. If UOM.addNewUOM throws, the
		// exception propagates and no event is sent.
		if (node != null) {
		    AdminEvent event = new AdminEvent(0,
		                                      node.getAdminID());

		    BaseSendEvent.sendEvent(event);
		}
	}

	return node.getID();
  }

  /**
   * Add a new UOM Family
   *
   * @param sessionId long
   * @param name String
   * @param desc String
   * @param rangeMatchFactor double
   * @param enable int
   * @return int new UOM Family Node ID
   */
  public int addNewUOMFamily(long sessionId,String name,String desc,double rangeMatchFactor,int enable)
  throws CMAppException
  {
  	// This overload uses the name as the API name.
  	return addNewUOMFamily(sessionId,name,name,desc,rangeMatchFactor,enable);
  }

    /**
     * Add a new UOM Family
     *
     * @param sessionId long
     * @param name String
     * @param apiName String
     * @param desc String
     * @param rangeMatchFactor double 
     * @param enable int
     * @return int new UOM Family Node ID
     */
      public int addNewUOMFamily(long sessionId,String name,String apiName,String desc,double rangeMatchFactor,int enable)
      throws CMAppException
      {
  	getClientContext(sessionId);

  	ADNode node = null;
  	try {
  	    node = UOMFamily.addNewUOMFamily(name, apiName,desc,rangeMatchFactor, enable);
  	}
  	finally {
  		if (node != null) {
  		    AdminEvent event = new AdminEvent(0,
  		                                      node.getAdminID());
  		    BaseSendEvent.sendEvent(event);
  		}
  	}
  	return node.getID();
  }
  
    
/**
 * Get default UOM based on class id and attribute id.
 *
 *
 * @param classID 
 * @param attrID 
 * 
 * @return default UOMID.
 */
  public int getDefaultUOMID(long sessionId, int classID, int attrID) 
  throws CMAppException
  {
  	getClientContext(sessionId);
    ADNode adnode = ADictionary.getInstance().getNodeByObjID(classID, attrID);
    if (adnode == null)	return -1;
    
    ADProperty defaultUOMProp=adnode.getProperty(743);
    String strValue="";
    if(defaultUOMProp!=null)
    {
      strValue=defaultUOMProp.getValue(adnode);
    }
    if(strValue==null||strValue.trim().equals(""))
    {
      ADProperty uomFamilyProperty=adnode.getProperty(740);
      if(uomFamilyProperty==null)
      {
        return -1;
      }
      int uomFamilyId=uomFamilyProperty.getIntValue();
	   return UOMFamily.getStandardUOM(uomFamilyId);
    }
    // A non-numeric value in property 743 throws NumberFormatException.
    return Integer.parseInt(strValue);
  }

    /**
     * When the attribute has no explicit list in property 750, returns the enabled units of its
     * family, sorted. A unit with no enable property counts as enabled. Any failure is wrapped in
     * CMAppException.
     */
    public IDName[] getAvailableUOMs(long sessionId, int classID,
        int attrID) throws CMAppException {

        try
        {

            ADNode adnode = ADictionary.getInstance().getNodeByObjID(classID,
                    attrID);
            if (adnode == null)
                return new IDName[0];

            ADProperty availableUOMs = adnode.getProperty(750);
            if (availableUOMs == null)
            {
                ADProperty uomFamilyProperty =
                    adnode.getProperty(740);
                if (uomFamilyProperty == null)
                {
                    return new IDName[0];
                }
                int uomFamilyId = uomFamilyProperty.getIntValue();
                ADNode node = ADictionary.getInstance().getNodeByID(
                    uomFamilyId);

                List UOMNodes = node.getChildNodeList();

                int size = UOMNodes.size();

                IDName[] idNameUOMs = new IDName[size];
                ArrayList enabledUOMs = new ArrayList();
                for (int i = 0; i < size; i++)
                {
                    ADNode tempNode = (ADNode) UOMNodes.get(i);

                    // only enabled UOMs are offered
                    ADProperty enableProperty = tempNode.getProperty(40);
                    int enable = 0;
                    if (enableProperty == null || (enable = enableProperty.getIntValue() )!= 0)
                    {
                        VOUOM voUOM = (VOUOM)NodeBuilder.buildBaseNode(tempNode);
                        enabledUOMs.add(voUOM.toIDName()); 
                    }

                }
                idNameUOMs = (IDName[])enabledUOMs.toArray(new IDName[0]);

                java.util.Arrays.sort(idNameUOMs);

                return idNameUOMs;
            }
            else
            {

                // Returns the explicit list from property 750; it is sorted only when it holds
                // more than one entry.
                IDName[] values = (PropertyBuilder.buildMultiValueProperty(
                        adnode, 750).getValues());

                if ((values != null) && (values.length>1))
                {
                    //sort the uoms                
                    java.util.Arrays.sort(values);
                }

                return values;
            }

        }
        catch (Exception e)
        {
            throw new CMAppException(e);
        }
    }
    
    /**
     * Returns the family's enabled units ordered by ascending conversion factor. Returns an empty
     * array whenever the attribute has an explicit list in property 750.
     */
    public VOUOM []  getAvailableVOUOMS(long sessionId, int classID,
         int attrID) throws CMAppException {

         try
         {

             ADNode adnode = ADictionary.getInstance().getNodeByObjID(classID,
                     attrID);
             if (adnode == null)
                 return new VOUOM[0];

             ADProperty availableUOMs = adnode.getProperty(750);
             if (availableUOMs == null)
             {
                 ADProperty uomFamilyProperty =
                     adnode.getProperty(740);
                 if (uomFamilyProperty == null)
                 {
                     return new VOUOM[0];
                 }
                 int uomFamilyId = uomFamilyProperty.getIntValue();
                 ADNode node = ADictionary.getInstance().getNodeByID(
                     uomFamilyId);

                 List UOMNodes = node.getChildNodeList();

                 int size = UOMNodes.size();

                 ArrayList enabledUOMs = new ArrayList();
                 for (int i = 0; i < size; i++)
                 {
                     ADNode tempNode = (ADNode) UOMNodes.get(i);

                     // enabled UOMs are kept sorted by conversion factor
                     ADProperty enableProperty = tempNode.getProperty(40);
                     int enable = 0;
                     if (enableProperty == null || (enable = enableProperty.getIntValue() )!= 0)
                     {
                         VOUOM voUOM = (VOUOM)NodeBuilder.buildBaseNode(tempNode);
                         int size1=enabledUOMs.size();
                         if(size1==0)
                         {
                             enabledUOMs.add(voUOM);
                         
                         } else
                         {
                             boolean found=false;
                             // Inserts before the first element, not counting the last, whose
                             // factor exceeds the new one; ties go after existing equal factors.
                             for(int j=0;j<size1-1;j++)
                             {
                                 VOUOM enabledUOM=(VOUOM)enabledUOMs.get(j);
                                 if(!(voUOM.getConversionFactor()>=enabledUOM.getConversionFactor()))
                                 {
                                     enabledUOMs.add(j,voUOM);
                                     found=true;
                                     break;
                                 }
                             }
                             // The last element is compared separately: the new unit goes after it
                             // when its factor is greater or equal, otherwise just before it.
                             if(!found)
                             {
                                 VOUOM enabledUOM=(VOUOM)enabledUOMs.get(size1-1);
                                 if(voUOM.getConversionFactor()>=enabledUOM.getConversionFactor())
                                 {
                                     enabledUOMs.add(size1,voUOM);
                                 }
                                 else
                                 {
                                     enabledUOMs.add(size1-1,voUOM);
                                 }
                             }                             
                         }
                     }

                 }
                 return (VOUOM[])enabledUOMs.toArray(new VOUOM[0]);
             }
             else
             {
             	return   new VOUOM[0];
             }

         }
         catch (Exception e)
         {
             throw new CMAppException(e);
         }
  }
  
  

  /**
   * True only when property 738 exists and equals 1.
   */
  public boolean checkIfShowMixedFormat(long sessionId, int classID,
      int attrID) throws CMAppException
  {
      ADNode adnode = ADictionary.getInstance().getNodeByObjID(classID, attrID);
      if (adnode == null)
          return false;

      ADProperty mixedFormat = adnode.getProperty(738);
      if (mixedFormat != null)
      {
          int value = mixedFormat.getIntValue();
          if (value == 1)
          {
              return true;
          }
      }

      return false;
  }  
  
  	
   

}
