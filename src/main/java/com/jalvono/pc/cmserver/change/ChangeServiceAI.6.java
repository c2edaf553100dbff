package com.jalvono.pc.cmserver.change;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.sandbox.IRedlineServerTable;
import com.jalvono.common.client.value.VOAuditLink;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOSvrAudit;
import com.jalvono.common.client.value.VOWarningResult;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseChangeServiceAI;
import com.jalvono.pc.cmserver.base.BaseChgCtlRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceRoute;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.RedlineServiceTable;
import com.jalvono.pc.cmserver.base.ServiceConfig;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.cmserver.item.ItemMfrRow;
import com.jalvono.pc.cmserver.item.ItemServiceRow;
import com.jalvono.pc.cmserver.request.RequestRowActive;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectIDITEM;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Affected-items audit for changes: adds checks for required item attributes and attachments on
 * top of BaseChangeServiceAI.
 */
public class ChangeServiceAI extends BaseChangeServiceAI
{
	public static final transient ICMLogger LOG = CMLogFactory.getLogger(ChangeServiceAI.class.getName());
	public static transient boolean DEBUG = LOG.isDebugEnabled();

	
	/**
	 * Adds missing-required-field findings to voAudit and returns the same object. aiClassList and
	 * reqAffItemAttList are read in pairs. criteriaRowIndexArray selects which affected rows are
	 * checked. warningMask suppresses overridable warnings.
	 */
	protected VOSvrAudit verifyItemReqFields(IClientContext hContext, CMObjectID changeID, IntArray aiClassList,
			IntArray reqAffItemAttList, ArrayList criteriaRowIndexArray, VOSvrAudit voAudit, CMWarning warningMask) throws CMAppException
	{
		if (DEBUG)
			LOG.debug("In ChangeServiceAI.verifyItemReqFields.");

		try
		{
			ADictionary pDict = ADictionary.getInstance();
			int attCnt = reqAffItemAttList.size();
			IBaseService parentObj = getParentObj(changeID);

			// The two lists are parallel, with one class ID per attribute ID; when they are empty
			// or differ in length, nothing is checked and the audit is returned as given.
			if (attCnt == 0 || aiClassList.size() != attCnt)
			{
				return voAudit;
			}
			
			IItemService itemSvc = IItemService.INSTANCE;

			// When this privilege holds, every finding below becomes a warning the user may
			// override, and the warning mask can suppress it; otherwise each finding is recorded
			// as an error.
			boolean i_chkOverride = parentObj.hasPriv(hContext, changeID, 30, 0, ((BaseServiceRoute)ServiceLookup.getService(changeID)).getCurStatusID(hContext, changeID), ((BaseServiceRoute)ServiceLookup
					.getService(changeID)).getDefaultNextStatusID(hContext, changeID));
			
			boolean bDiscPriv = ServiceConfig.getDiscPrivSetting();
			boolean hasDiscPriv = false;
			
			boolean hasAuditMsgForNoDiscItem = false;

			IBaseServerTable table = (IBaseServerTable) loadCachedTable(hContext, changeID);
			Iterator iter = table.getIterator();
			int rowIndex =0;
			while (iter.hasNext())
			{
				ChangeAIRow pRow = (ChangeAIRow) iter.next();
				
				boolean flag = false;
				// A one-element list applies its flag to every row; otherwise there must be one
				// Boolean per table row, in iteration order, or get() throws and the error is
				// rethrown as CMAppException.
				if (criteriaRowIndexArray.size() == 1)
					flag = (Boolean)criteriaRowIndexArray.get(0);
				else
					flag = (Boolean)criteriaRowIndexArray.get(rowIndex++);
				
				if (!flag)
					continue;

				if (pRow.getObjID() == 0 || pRow.getObjClass() == 0)
				{
					continue;
				}

				CMObjectID pItem = getItemObject(hContext, changeID, pRow.getID());
				if (pItem == null || pItem.isNull())
				{
					continue;
				}
				
				// Validate the discovery privilege on the affected item
				hasDiscPriv = (bDiscPriv != true) || hasDiscoverPrivilege(hContext, pRow);				
				if (!hasDiscPriv)
				{
					VOAuditLink voAuditLink = new VOAuditLink();
					
					if (!i_chkOverride)
					{
						voAuditLink.setLinkString(hContext.
								getMessageText("IDS_AUDIT_MISSINGREQFIELDSNODISOVERPRI"));
						voAudit.addErrorLinkResultList(voAuditLink);
					}
					else
					{
						voAuditLink.setLinkString(hContext.
								getMessageText("IDS_AUDIT_MISSINGREQFIELDSNODISPRI"));
						voAudit.addWarnLinkResultList(voAuditLink);
					}
				}
				
				RequestRowActive rqstRowActive = new RequestRowActive(changeID);
				boolean canReadNumber = hContext.canRead(pItem, itemSvc.getNameAttID());
				
				// Attribute idx applies to the item's subclass or class, or to every item when its
				// class ID is 901.
				for (int idx = 0; idx < attCnt; idx++)
				{
					int aiClassID = aiClassList.get(idx);
					if (aiClassID == pItem.getSubClass() || aiClassID == pItem.getObjClass() || 
						aiClassID == 901)
					{
						CMAttInfo att = AgAdminData.getClassAttribute(hContext, pItem.getSubClass(), reqAffItemAttList.get(idx));
						ADAtt attNode = (ADAtt)pDict.getNodeByObjID(pItem.getSubClass(), reqAffItemAttList.get(idx));
						ADNode tabNode = attNode.getTabNode();

						//If the att is not found, or the att/tab is hidden, ignore the att.
						if (att == null || !tabNode.isVisible() || !att.isVisible())
							continue;
						boolean changecontrol =false;
						if(attNode.isChangeControlled()){
							changecontrol= true;
						}
						String tempStr = "";
						// && binds tighter than ||, so this reads (bDiscPriv && hasDiscPriv &&
						// canReadNumber) || (!bDiscPriv && canReadNumber); without read access on
						// the name, the item number is replaced by IDS_NOPRIV.
						if(bDiscPriv && hasDiscPriv && canReadNumber || !bDiscPriv && canReadNumber)
							tempStr = itemSvc.getNumber(hContext, pItem);
						else
							tempStr = hContext.getMessageText("IDS_NOPRIV");
						
						VOAuditLink voAuditLink = new VOAuditLink();
						// Any exception while filling the link is swallowed, so the audit
						// continues with a partly filled link rather than failing.
						try{
						
							if((changecontrol) && (changeID.getObjClass()== 6000 || changeID.getObjClass()== 1450))
							{
								voAuditLink.setClassID(changeID.getObjClass());
								voAuditLink.setObjectID(changeID.getObjectID());
								voAuditLink.setType(6);
								voAuditLink.setTabID(2);
								voAuditLink.setSubattIDs(String.valueOf(reqAffItemAttList.get(idx)));
							}
							else if(att.getTabID() == 803 && (changeID.getObjClass()== 6000 || changeID.getObjClass()== 11907))
							{
								voAuditLink.setClassID(changeID.getObjClass());
								voAuditLink.setObjectID(changeID.getObjectID());
								voAuditLink.setType(6);
								voAuditLink.setTabID(2);
								voAuditLink.setSubattIDs(String.valueOf(reqAffItemAttList.get(idx)));
							}
							else
							{
								voAuditLink.setClassID(pItem.getObjClass());
								voAuditLink.setObjectID(pItem.getObjectID());
								voAuditLink.setAttIDs(String.valueOf(reqAffItemAttList.get(idx)));
								voAuditLink.setTabID(tabNode.getInherit());
								// Tab IDs 0 and 1 both map to type 1 with tab 0, and every other
								// inherited tab maps to type 2.
								if(voAuditLink.getTabID() == 0 || voAuditLink.getTabID() ==  1)
								{
									voAuditLink.setType(1);
									voAuditLink.setTabID(0);
								}
								else
									voAuditLink.setType(2);
							}
						}catch(Exception e){}
						
						//Files attribute: validate the attachments.
						if (att.getBaseID() == 1046)
						{
							// For other change classes the Files attribute is skipped entirely,
							// including the table check below.
							if ((changeID.getObjClass() != 6000) && (changeID.getObjClass() != 10516))
								continue;

							if (!itemSvc.hasAttachments(hContext, pItem, changeID))
							{
								// Missing values on items listed in NoDiscItemList are not
								// reported one by one; they only set a flag that becomes a single
								// summary message after the loop.
								if(voAudit.getNoDiscItemList().size()>0 && voAudit.getNoDiscItemList().contains(pRow.getID()))
								{
									hasAuditMsgForNoDiscItem = true;
									continue;
								}
								
								voAudit.addSlReqMissing(att.getAttDescription());
								String msg = ((BaseServiceRoute)parentObj).getRequiredMissingMessage (hContext, tempStr, (String) att.getAttDescription(),
										null);
								voAuditLink.setLinkString(msg);
																
								if (i_chkOverride)
								{
									// A warning already masked for this item's key under ID 344 is
									// dropped completely, so it is not added to any of the four
									// warning lists.
									if (!warningMask.isSet(344, pItem.getKey()))
									{
                                        voAudit.addWarnResult(msg);
										voAudit.addWarinResultListWithExceptionID(new VOWarningResult(344, msg, pItem.getKey()));
										voAudit.addWarnAttID(att.getID());
										voAudit.addWarnLinkResultList(voAuditLink);
									}
								}
								else 
								{
									voAudit.addAuditResult(msg);
									voAudit.addAuditAttID(att.getID());
									voAudit.addErrorLinkResultList(voAuditLink);
								}
								
								continue;
							}
						}

						boolean bMissing = false;
						int tableID = AgAdminData.getTableIdByTableNodeID(pItem, att.getTabID());
						
						//skip the table unless the affected row has the matching flags set.
						switch (tableID) 
						{
		                // Rows from these tables are checked only when the affected row has flag 0
		                // or flag 3 set, and rows from tables 9 and 10 only when it has flag 5 or
		                // flag 4 set; otherwise the attribute is skipped.
		                case 3:
		                case 6:
		                case 8:
		                case 26:
							if (!pRow.isSet(0)
									&& !pRow.isSet(3))
								continue;
							break;				                
						case 9:
		                case 10:
							if (!pRow.isSet(5)
									&& !pRow.isSet(4))
								continue;
							break;
						default:
							break;
                        }
						
						BaseServiceTable pTable = itemSvc.getTable(tableID);
                        
                        //Null check
                        if (pTable != null) 
                        {
	                        IBaseServerTable cTable = pTable.loadCachedTable(hContext, pItem);
	                        Iterator cIter = cTable.getIterator();
	                        
	                        //These attributes count as missing when their table has no rows.
	                        ADAtt adatt = att.getADAtt();    	
	                        // For these class and attribute pairs an empty table counts as a
	                        // missing value. Without this check the loop below would find no row
	                        // and report nothing.
	                        if(((adatt.getClassID()==10000 || adatt.getClassID()==9000 ) && (adatt.getID()==11972 || adatt.getID()==2000007767)) && (! cIter.hasNext()) )	
	                        {
	                        		
  		                    	String attDesc = (String) att.getAttDescription(); 
    		                	voAudit.addSlReqMissing(attDesc);	

    		                	StringBuffer strBuf = new StringBuffer();
    		                	strBuf.append(hContext.getMessageText("IDS_AUDIT_MISSINGREQFIELDS"));

    		                	if(bDiscPriv && hasDiscPriv && canReadNumber
    		                			|| !bDiscPriv && canReadNumber)
    		                		tempStr = itemSvc.getNumber(hContext, pItem);
    		                    else
    		                		tempStr = hContext.getMessageText("IDS_NOPRIV");
    		                    strBuf.append(" ");
    		                    strBuf.append(tempStr);
    		                    strBuf.append(": ");
    		                    strBuf.append(attDesc);
    		                    voAudit.addAuditReqMissing(strBuf.toString());
  		                		voAuditLink.setLinkString(strBuf.toString());
	                        		
  								if (i_chkOverride)
  								{
  									if (!warningMask.isSet(344, pItem.getKey()))
  									{
  										voAudit.addWarnResult(strBuf.toString());	
  										voAudit.addWarinResultListWithExceptionID(new VOWarningResult(344, strBuf.toString(), pItem.getKey()));
  										voAudit.addWarnAttID(reqAffItemAttList.get(idx));												
  		                	            voAudit.addWarnLinkResultList(voAuditLink);
  		                	        }
  								}
  								else 
  								{
  									voAudit.addAuditResult(strBuf.toString());
  									voAudit.addAuditAttID(reqAffItemAttList.get(idx));
  	                                voAudit.addErrorLinkResultList(voAuditLink);
  								}
  									
  		                   continue;
	                        }	                        
	                        
	                        while (cIter.hasNext()) 
	                        {
	                            BaseRow pReqRow = (BaseRow) cIter.next();
	                            // Revision attributes on table 0 are made active against the
	                            // change before the null check, so the value lookup sees them.
	                            if (tableID == 0) 
	                            {
	                                IntArray revAttrs = new IntArray(((ItemServiceRow) pTable).getRevAttrs());
 	                                if (revAttrs.contains( att.getID() )) 
	                                {
	                                    // Set the rev change attrs to
	                                    // active to facilitate the Value(obj) call.
	                                    ((ItemServiceRow) pTable).setValuesForRevAttrs( hContext, pItem, pReqRow, changeID, 
	                                    		new CMObjectID(11760, -8));
 	                                }
	                            }
	                            // hasDiscPriv is reassigned for each component row, so the message
	                            // chosen after the loop uses the value from the last row visited,
	                            // not from the affected item.
	                            hasDiscPriv = (bDiscPriv != true) || hasDiscoverPrivilege(hContext, pReqRow);
	                            int tabID = att.getTabID();
	                            
								rqstRowActive.setWorkRowID(pReqRow.getID());
								
								if (tabID == 1491)
								{
									// Manufacturer rows with no manufacturer object are never
									// treated as missing.
									if (((ItemMfrRow)pReqRow).getMfrObjID() == 0)
									{
										if (DEBUG) LOG.debug(" continue in getMfrObjID() == 0");
										continue;
									}
									// Only rows that rowActive reports as active for this change
									// are checked; the rest are skipped.
									rqstRowActive.setRedTable((IRedlineServerTable)cTable); 
									if (DEBUG) {LOG.debug("check NODEID_MFR rowActive"); }							
									if (!((RedlineServiceTable)pTable).rowActive(hContext, pItem, rqstRowActive))
									{
										if (DEBUG) {LOG.debug(" continue in !MFR rowActive()"); }	
										continue;
									}
								}
								else if (tabID == 803)
								{
									rqstRowActive.setRedTable((IRedlineServerTable)cTable); 
									if (DEBUG) {LOG.debug("check NODEID_BOM rowActive"); }							
									if (!((RedlineServiceTable)pTable).rowActive(hContext, pItem, rqstRowActive))
									{
										if (DEBUG) {LOG.debug(" continue in !BOM rowActive()"); }	
										continue;
									}
								}
                                // We must check Change Disposition items to see
                                // if their specialized table is null.
                                if (tableID == 0 || tableID == 11 || tableID == 12) 
                                {
                                    CMObjectIDITEM itemid = new CMObjectIDITEM(pItem);
                                    itemid.setChgObjID(changeID);
                                    IBaseServerTable tbTable = (IBaseServerTable) pTable.loadCachedTable(hContext, itemid);
                                    BaseChgCtlRow chgRow = (BaseChgCtlRow) tbTable.getRow(changeID.getObjectID());
                                    VOCell attVal = null;
                                    // A column that is not found leaves bMissing false, so the
                                    // attribute is not reported.
                                    int col = cTable.findColumn(reqAffItemAttList.get(idx));
                                    if (col >= 0) 
                                    {
                                        if((att.isChangeControlled()) && (changeID.getObjClass()== 6000 || changeID.getObjClass()== 1450))
                                        {
                                        	// Change-controlled values on these change classes are
                                        	// read from the change's own row in the disposition
                                        	// table, not from the item row.
                                        	attVal = (VOCell) chgRow.getCellValue(col);
                                        }
                                        else
                                        {
                                        	attVal = (VOCell) pReqRow.getCellValue(col);
                                        }
                                        
                                        // A null cell and an empty string both count as missing.
                                        String value = (attVal == null ? null : attVal.getValueString());
                                        boolean ret = (value == null || value.length() == 0);
                                        if (ret) 
                                        {
                                            bMissing = true;
                                            if(att.isChangeControlled()){
                                            	voAuditLink.setRowIDs(String.valueOf(pRow.getID()));
                                            }else{
                                            	voAuditLink.setRowIDs(String.valueOf(pReqRow.getID()));
                                            }
                                        }
                                    }
                                    // For disposition tables only the first row that reaches this
                                    // point is examined, whether or not its value was missing.
                                    break;
                                }
                               
                                // else check that the value of the attribute is not null
	                            if (pTable.cellIsNull (hContext, pItem, reqAffItemAttList.get(idx), pReqRow.getID(), changeID)) 
	                            {
	                            	// For table 803 on these change classes, the link points at
	                            	// the affected row and puts the component row in sub-tab 2.
	                            	if(att.getTabID() == 803 && (changeID.getObjClass()== 6000 || changeID.getObjClass()== 11907))
	                                {
	                                	voAuditLink.setRowIDs(String.valueOf(pRow.getID()));
	                                 	voAuditLink.setSubTabID(2);
	                                 	voAuditLink.setSubRowIDs(String.valueOf(pReqRow.getID()));
	                                }
	                                else
	                                {
	                                 	voAuditLink.setRowIDs(String.valueOf(pReqRow.getID()));
	                                }
		                            bMissing = true;
		                            break;
	                            }
	                            
	                        }
	                        if (!bMissing)
	                        	continue;
	                        
	                        if(voAudit.getNoDiscItemList().size()>0 && voAudit.getNoDiscItemList().contains(pRow.getID()))
							{
								hasAuditMsgForNoDiscItem = true;
								continue;
							}
	                        
	                        //Build the audit message according to the user's privileges.
	                        voAudit.addSlReqMissing(att.getAttDescription());
	                        StringBuffer msgBf = new StringBuffer();
	                        // The checks go in order: missing discovery privilege, then read
	                        // privilege, then modify privilege. In the first three cases the link
	                        // is cleared (object, class, type 0, empty IDs), so it cannot open an
	                        // item the user cannot see.
	                        if (!hasDiscPriv && !i_chkOverride)
	                        {
	                        	msgBf.append(hContext.getMessageText("IDS_AUDIT_MISSINGREQFIELDSNODISOVERPRI"));
								voAuditLink.setObjectID(0);
								voAuditLink.setClassID(0);
	                        	voAuditLink.setAttIDs("");
	                        	voAuditLink.setType(0);
								voAuditLink.setRowIDs("");
	                        }
	                        else if (i_chkOverride && !hasDiscPriv)
	                        {
	                        	msgBf.append(hContext.getMessageText("IDS_AUDIT_MISSINGREQFIELDSNODISPRI"));
	                        	voAuditLink.setObjectID(0);
	                        	voAuditLink.setClassID(0);
	                        	voAuditLink.setAttIDs("");
	                        	voAuditLink.setType(0);
								voAuditLink.setRowIDs("");
	                        }
	                        else if (!hContext.hasPrivilege(12, pItem, att.getID()))
	                        {
			                    msgBf.append(hContext.getMessageText("IDS_AUDIT_MISSINGREQFIELDSNOREADPRI"));
			                    voAuditLink.setObjectID(0);
			                    voAuditLink.setClassID(0);
	                        	voAuditLink.setAttIDs("");
	                        	voAuditLink.setType(0);
								voAuditLink.setRowIDs("");
	                        }
	                        else if ((!hContext.hasPrivilege(9, pItem, att.getID())))
	                        {
	                            // The user can read the value but not edit it, so a
	                            // no-privilege-to-resolve note is appended to the standard
	                            // message.
	                            msgBf.append(((BaseServiceRoute)parentObj).getRequiredMissingMessage (hContext, tempStr, (String) att.getAttDescription(), null))
	                            	.append(hContext.getMessageText("IDS_AUDIT_HAVENOPRITORESOLVE"));
	                        }
	                        else
	                        {
	                            msgBf.append(((BaseServiceRoute)parentObj).getRequiredMissingMessage (hContext, tempStr, (String) att.getAttDescription(), null));
	                        }
	                        //Add the message to the audit
	                        String msg = msgBf.toString();
							voAuditLink.setLinkString(msg);
							
							if (i_chkOverride)
							{
								if (!warningMask.isSet(344, pItem.getKey()))
								{                                   
                                    voAudit.addWarnResult(msg);
									voAudit.addWarinResultListWithExceptionID(new VOWarningResult(344, msg, pItem.getKey()));
									voAudit.addWarnAttID(att.getID());
									voAudit.addWarnLinkResultList(voAuditLink);
	                            }
							}
							else 
							{
								voAudit.addAuditResult(msg);
								voAudit.addAuditAttID(att.getID());
								voAudit.addErrorLinkResultList(voAuditLink);
							}
	                        
                        }	                    
	                }
	            }
			}
			
			// The summary for NoDiscItemList items is masked by the change's key, not an item key,
			// and is shown as a warning or an error by the same override rule.
			if (hasAuditMsgForNoDiscItem)
			{
				if (i_chkOverride)
				{
					if (!warningMask.isSet(344, changeID.getKey()))
					{
						voAudit.setShowWarnMsgForNoDiscItem(true);
					}
				}
				else
				{
					voAudit.setShowErorMsgForNoDiscItem(true);
				}
	        }
						
			
		} catch (Exception e)
		{
			// Every failure, including cast and index errors, reaches the caller as
			// CMAppException.
			throw new CMAppException(e);
		}

		return voAudit;
	}
}
