/*
 * Sits between callers and TabDispConfigDAO: save, create and delete pass straight to the DAO
 * singleton, while reads add license data. Loading one configuration also collects its class's
 * licensed tabs whose property 9 is read-only as admin mandatory tabs. The list call attaches each
 * configuration's class as an IDName, and getTabsByClassID turns the DAO's "id:flag" strings into
 * IDName objects named after licensed tab nodes. Only getTabDispConfigList uses the client
 * context.
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADProperty;
import com.jalvono.admin.server.ADTabNode;
import com.jalvono.admin.server.license.LicenseManager;
import com.jalvono.common.client.value.VOTabConfig;
import com.jalvono.common.client.value.VOTabConfigInfo;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMClientException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 *  Service to Handle the Tab Display Configuration Functions
 */
public class TabDispConfigService {

    /**
     * Lazily created single instance returned by getInstance.
     */
    private static TabDispConfigService mInstance = null;

    public static TabDispConfigService getInstance()
	 {
        if (mInstance == null)
         {
            mInstance = new TabDispConfigService();
        }
        return mInstance;
     }
    /*
      * Update tab display configuration information
      */
   public void saveTabDispConfiguration(IClientContext ctx, VOTabConfigInfo tabConfigInfo)throws CMAppException 
   {
	   TabDispConfigDAO tabDispConfigDao = TabDispConfigDAO.getInstance();
       tabDispConfigDao.updateTabDispConfiguration(tabConfigInfo);
    }

	/*
     * Create tab display configuration information
     */
	public int createTabDispConfiguration(IClientContext ctx, VOTabConfigInfo tabConfigInfo)throws CMAppException         
	{
		TabDispConfigDAO tabDispConfigDao = TabDispConfigDAO.getInstance();
		// Returns 0 when a configuration with the same name already existed and was updated
		// instead of created.
		return tabDispConfigDao.createTabDispConfiguration(tabConfigInfo);
	   }

    /*
      * Delete tab display configuration information
      */
	public void deleteTabDispConfiguration(IClientContext ctx, int[] configID)throws CMAppException 
	{
		TabDispConfigDAO tabDispConfigDao = TabDispConfigDAO.getInstance();
		tabDispConfigDao.deleteTabDispConfiguration(configID);
	}

	/*
	 * Get tab display configuration types and values
	 */
	public VOTabConfigInfo getTabDispConfigInfo(IClientContext ctx,int configID) throws CMAppException, CMClientException 
	{
		TabDispConfigDAO tabDispConfigDao = TabDispConfigDAO.getInstance();
		VOTabConfigInfo tabConfigInfo=tabDispConfigDao.getTabDispConfigInfo(configID);
		int classid=tabConfigInfo.getVOTabConfig().getClassID();
		List tabList = LicenseManager.getLicensedTabNodes(classid);
		List<IDName> adminMandatarytab = new ArrayList();
		// A null list of licensed tab nodes is treated as empty, leaving no mandatory tabs.
		Iterator iter = (tabList==null)? Collections.EMPTY_LIST.iterator() : tabList.iterator();
		while(iter.hasNext())
		{
			ADNode tabnode=(ADNode)iter.next();
			ADProperty prop=tabnode.getProperty(9);
			if(prop.isReadOnly())
			{
				IDName tabinfo=tabnode.toIDName();
				adminMandatarytab.add(tabinfo);
			}
		}
		tabConfigInfo.setAdminMandatoryTabs((ArrayList)adminMandatarytab);
		return tabConfigInfo;
	}

	

	/*
     *  Get all tab display configurations with their class names
     */
	public  List getTabDispConfigList(IClientContext ctx) throws CMAppException 
	{
        TabDispConfigDAO tabDispConfigDao = TabDispConfigDAO.getInstance();
		// The cast holds because the DAO builds its result as an ArrayList.
		ArrayList configList= (ArrayList)tabDispConfigDao.getTabDispConfigList();
		ArrayList configListInfo = new ArrayList();
		Iterator iter = configList.iterator();
		while(iter.hasNext())
		{
			VOTabConfig votabconfig=(VOTabConfig)iter.next();
			// The value objects returned by the DAO are modified in place and collected into a new
			// list.
			IDName classIDName=AgAdminData.getClassNode(ctx,votabconfig.getClassID()).toIDName();
			votabconfig.setClassIDName(classIDName);
			configListInfo.add(votabconfig);
	   }
		return configListInfo;
	}

	/*
     * Get tabs by user ID and class ID
     */
	public List getTabsByClassID(IClientContext ctx, int userid, int classID) throws CMAppException 
	{
		List tabs = new ArrayList();
		List tabIdNames=null;
		int tabid = 0;
		int Mflag =0;
		TabDispConfigDAO tabDispConfigDao = TabDispConfigDAO.getInstance();
		List tabstemp=tabDispConfigDao.getTabsByClassID(userid,classID);
		Iterator iter = tabstemp.iterator();
		while(iter.hasNext())
		{
			String valueFlag=iter.next().toString();
			// An entry "12:1" gives tab id 12 and flag 1.
			tabid=Integer.parseInt(valueFlag.substring(0, valueFlag.indexOf(":")));
            Mflag=Integer.parseInt(valueFlag.substring(valueFlag.indexOf(":")+1, valueFlag.length()));
			// Licensed tab nodes are looked up again for every DAO entry; a tab whose id matches
			// no node's order id is left out, and the result keeps the DAO's order.
			tabIdNames = LicenseManager.getLicensedTabNodes(classID);
			Iterator iter1 = (tabIdNames==null)? Collections.EMPTY_LIST.iterator() : tabIdNames.iterator();
			while(iter1.hasNext())
			{
				ADTabNode tabIdName=(ADTabNode)iter1.next();
				int tabid1=tabIdName.getOrderID();
				if (tabid1==tabid)
				{
					tabs.add(new IDName(tabid,tabIdName.getName(),Mflag));
					break;
				}
			}
		}
		return tabs;
	}
}
