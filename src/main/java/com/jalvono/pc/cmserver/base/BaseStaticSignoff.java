package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.workflow.ADWorkFlow;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class BaseStaticSignoff{

             /**	
	 * Gets the Name of the W/F item base on the W/F id.	
	 * @param hContext	
	 * @param nWflID	
	 * @return	
	 */	
	public static String getWorkFlowNameByID(IClientContext hContext, int nWflID)
	{
		// 0 means no workflow, so no lookup is done.
		if (nWflID == 0)	
		{	
			return null;		
		}	
		ADWorkFlow nodeWfl = null;	
		String strWflName = null;
		try	
		{	
			// Any failure, including a node that is not an ADWorkFlow, is swallowed and null is
			// returned.
			nodeWfl = (ADWorkFlow) ADictionary.getInstance().getNodeByID((new Integer(nWflID)).intValue());
			strWflName = nodeWfl.getName();		
			return strWflName;		
		}	
		catch( Exception e)	
		{	
		}	
		return null;		
	}	
	

	/**	
	 * This method is used to map a process state to the signoff action id.	
	 */	
	public static int getSignOffState(int nState)
	{
		int nActionID;
		// Several states share one action ID: 7 maps like 0, 8 like 4 and 13 like 12; 6, 9 and any
		// other value fall to 0.
		switch( nState)
		{
			case 0:
			case 7:
					nActionID = 0x00000000;
					break;
			case 1:
					nActionID = 0x00000001;
					break;
			case 2:
					nActionID = 0x00000002;
					break;
			case 3:
					nActionID = 0x00000003;
					break;
			case 4:
			case 8:
					nActionID = 0x00000004;
					break;
			case 5:
					nActionID = 0x00000005;
					break;
			case 10:
					nActionID = 0x0000000a;
					break;
			case 11:
					nActionID = 0x0000000b;
					break;
			case 12:
			case 13:
					nActionID = 0x0000000c;
					break;
			default:
					nActionID = 0x00000000;
		}
		return nActionID;
	}	
	
	/** Gets the Name of the Status base on the Status id.	
	 * @param hContext	
	 * @param nStatID	
	 * @return	
	 */
	 public static String getStatusNameByID(IClientContext hContext, int nStatID)	
	 {	
		 // 0 means no status, so no lookup is done.
		 if (nStatID == 0)	
		 {	
			 return null;		
		 }	
		 ADNode nodeCS = null;		
		 String strStatName = null;	
	
		 try	
		 {	
			 nodeCS = ADictionary.getInstance().getNodeByID((new Integer(nStatID)).intValue());	
			 strStatName = nodeCS.getName();	
			 return strStatName;	
		 }	
		 catch( Exception e)	
		 {	
		 }	
		 return null;		
	 }	
	/**	
	 * Gets the State Name base on the State id.	
	 * @param hContext	
	 * @return	
	 */
	 public static String getStateName(IClientContext hContext, int nState)
															   throws CMAppException
	{
		 // The returned instance is not used here.
		 ADictionary.getInstance( );

		 // determine state
		 int nActionID;
		 nActionID = BaseStaticSignoff.getSignOffState(nState);
		 // The state is first mapped to a signoff action ID, which then looks up the item in list
		 // 3876; an unlisted state therefore gets the name for action 0.
		 return ADList.getListItemValueByID( 3876, nActionID);
	}
}
