/*
 * Runs Save As for general objects and for programs inside bean-managed JTA transactions. Before
 * the copy is made, the event framework can rewrite the new name, the subclass and the
 * required-field values. For general objects, the source and requested base classes decide between
 * a create event and a save-as event. For base classes 1476 and 17544, attribute row 0 is reshaped
 * before the event and reconciled afterwards. The program path folds request fields into row 0 as
 * attributes, sends the event and copies any returned values back onto the request. Each public
 * method begins its own transaction, rolls it back on any Throwable and rethrows as
 * CMAppException.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.server.soaevent.EventRegistry;
import com.jalvono.common.client.value.RequestPgmSaveAs;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOProgramSaveAsResults;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.program.service.IActivityService;
import com.jalvono.soa.event.eventmgr.EventUtil;
import com.jalvono.soa.event.value.SCreateEventInfo;
import com.jalvono.soa.event.value.SSaveAsEventInfo;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ServerAdapter;
import com.jalvono.util.ejb.BaseSessionBean;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMClientException;

import java.rmi.RemoteException;

import javax.transaction.UserTransaction;

public class CMSessionBMTBean extends BaseSessionBean {
    /**
     * Passed to setTransactionTimeout, which JTA reads in seconds, so each transaction begun here
     * may run for up to 86400 seconds (24 hours).
     */
    final int TIME_OUT = 86400;
    /**
     * This method will call Save As for an object
     * @param sessionId - Server Session ID
     * @param objID - Object ID of Source Object
     * @param request - Request of SaveAs
     * @return - Object ID of New Object
     * @throws RemoteException
     * @throws CMAppException
     */
    public CMObjectID saveAs(long sessionId, CMObjectID objID, RequestSaveAs request) throws RemoteException, CMAppException 
    {
    	// No required-field arrays are given, so no required fields are written after the copy.
    	// The new CMWarning is dropped afterwards, so warnings from this path never reach the
    	// caller.
    	return saveAsWithRqFields(sessionId, objID, request, null, null, null, new CMWarning());
    }

    /**
     * Copies objID into a new object described by request, then writes required fields from attIDs
     * and attValues. These are arrays of rows, sized here from tableIDs.length, with row 0
     * reshaped by the event logic. Event results may replace the arrays and change the request's
     * name, class and subclass before the copy, so the caller's request does not keep its values.
     * Any failure is printed, rolled back and rethrown as CMAppException.
     */
    public CMObjectID saveAsWithRqFields(long sessionId, CMObjectID objID, RequestSaveAs request, int[] tableIDs, int attIDs[][], VOCell attValues[][], CMWarning warning) 
    throws RemoteException, CMAppException 
    {
        UserTransaction ut = null;
        int objClass = objID.getObjClass();
        // The copy goes through the service of the source object's class. Required fields and the
        // relationships flag later use a service looked up from newObj, since the requested class
        // may differ from the source's.
        IBaseService service = ServiceLookup.getService(objClass);
        IClientContext ctx = super.getClientContext(sessionId);
        try
        {
            ut = ServerAdapter.getServerAdapter().getUserTransaction();
            // The timeout must be set before begin(), because JTA applies it only to transactions
            // started afterwards.
            ut.setTransactionTimeout(TIME_OUT);
            ut.begin();
            // When the source and the requested class have different base classes, a create event
            // is sent for the requested subclass and name instead of a save-as event.
            if(AgAdminData.getBaseClassID(objID.getObjClass()) != AgAdminData.getBaseClassID(request.getClassID())){
            		if(EventRegistry.isEventsEnabled()) {
                        SCreateEventInfo sci = EventUtil.sendCreateEvent(request.getSubclassID(), request.getNewName(), tableIDs, attIDs, attValues);
                        // Only a dirty result replaces the required-field arrays and the request's
                        // name and subclass. Unlike the save-as branch, the class ID is left as
                        // requested.
                        if(sci != null && sci.isDirty()){
                            tableIDs = sci.getDirtyTableIDs();
                            attIDs = sci.getDirtyAttrIDs();
                            attValues = sci.getDirtyAttrValues();
                            request.setNewName(sci.getNewNumber());
                            request.setSubclassID(sci.getNewSubClassID());
                        }
                    }
            } else {
        	if(EventRegistry.isEventsEnabled()) {
        		SSaveAsEventInfo ssi = null;
        		// For these base classes the description (1647) or summary attribute is sent separately from the number
        		int[][] newrqAttIDs = null;
        		VOCell[][] newrqAttValues = null;
        		int baseclass = AgAdminData.getBaseClassID(request.getClassID());
        		// Only base classes 1476 and 17544 get row 0 rebuilt before the event. Every other
        		// base class passes the caller's arrays to the event unchanged.
        		if (baseclass == 1476 || baseclass == 17544) {
        			String newNumber = request.getNewName();
        			String newName = null;
        			// The rebuilt arrays need at least one row for row 0 even without tableIDs.
        			// With tableIDs, ID rows take the longer of tableIDs and attIDs, and value
        			// rows the longer of tableIDs and attValues. For example, 2 tables and 3
        			// attIDs rows give 3 ID rows.
        			int idLength = 1, attLength = 1;
        			if (tableIDs != null) { idLength = tableIDs.length; attLength = tableIDs.length; }
        			if (attIDs != null && attIDs.length > idLength) { idLength = attIDs.length; }
        			if (attValues != null && attValues.length > attLength) { attLength = attValues.length; }
        			newrqAttIDs = new int[idLength][];
        			newrqAttValues = new VOCell[attLength][];
        			String newString = request.getNewName();
        			// For 1476, a new name of the form "name::number" is split and both parts
        			// trimmed. For example, "Pump A :: P-100" gives newName "Pump A" and newNumber
        			// "P-100". Without "::", newName stays null and the whole string is the
        			// number.
        			int idx = newString != null ? newString.indexOf("::") : -1;
        			if(idx != -1 && baseclass == 1476) {
        				newName = newString.substring(0, idx).trim();
        				newNumber = newString.substring(idx + "::".length()).trim();
        			}
        			if (baseclass == 1476) {
        				// The caller's row 0 is copied with one extra slot at its end for
        				// attribute 1647, which carries newName. attValues[0] must be at least as
        				// long as attIDs[0] for the copy to succeed.
        				if (attIDs != null && attIDs[0] != null) {
        					newrqAttIDs[0] = new int[attIDs[0].length+1];
        					newrqAttValues[0] = new VOCell[attIDs[0].length+1];
        					System.arraycopy(attIDs[0], 0, newrqAttIDs[0], 0, attIDs[0].length);
        					System.arraycopy(attValues[0], 0, newrqAttValues[0], 0, attIDs[0].length);
        					newrqAttIDs[0][attIDs[0].length] = 1647;
        					newrqAttValues[0][attIDs[0].length] = new VOCellText(newName);
        				} else {
        					// With no caller row 0, row 0 holds attribute 1647 alone.
        					newrqAttIDs[0] = new int[1];
        					newrqAttValues[0] = new VOCell[1];
        					newrqAttIDs[0][0] = 1647;
        					newrqAttValues[0][0] = new VOCellText(newName);
        				}
        			} else if (baseclass == 17544) {
        				// Every attribute 17761 is dropped from row 0. The first pass counts them
        				// to size the new row exactly, and the second copies the rest in order, so
        				// IDs [5, 17761, 7] become [5, 7].
        				int subsNum = 0;
        				if (attIDs != null && attIDs[0] != null) {
                    	            for(int i=0; i<attIDs[0].length; i++){
                    	    	    	  if (attIDs[0][i] == 17761) subsNum++;
                    	            }
                    	    	   newrqAttIDs[0] = new int[attIDs[0].length - subsNum];
                    	    	   newrqAttValues[0] = new VOCell[attIDs[0].length - subsNum];
                    	    	   int j = 0;
                        		      for(int i=0; i<attIDs[0].length; i++){
                        		    	  if(attIDs[0][i] != 17761) {
                        		                newrqAttIDs[0][j] = attIDs[0][i];
                        		                newrqAttValues[0][j] = attValues[0][i];
                        		                j++;
                        		    	  }
                        		      }
        				} else {
        	             	  		// With no caller row 0, row 0 carries only attribute 17523
        	             	  		// with the request's new description.
        	             	  		newrqAttIDs[0] = new int[1];
        	             	  		newrqAttValues[0] = new VOCell[1];
        	             	  		newrqAttIDs[0][0] = 17523;
        	             	  		newrqAttValues[0][0] = new VOCellText(request.getNewDesc());
        				}
        			}
        			// Rows after 0 are passed through by reference. Rows past the shorter of
        			// attIDs and attValues stay null.
        			for(int i = 1; attIDs != null && attValues != null && i < attIDs.length && i < attValues.length; i++) {
        				newrqAttIDs[i] = attIDs[i];
 	              	    	newrqAttValues[i] = attValues[i];
 	                }
        			// For 1476 the request now holds only the number part, so the event sees the
        			// name as attribute 1647 rather than inside the new name.
        			request.setNewName(newNumber);
        			ssi = EventUtil.sendSaveAsEvent(objID, request, tableIDs, newrqAttIDs, newrqAttValues);
        		} else {
        			ssi = EventUtil.sendSaveAsEvent(objID, request, tableIDs, attIDs, attValues);
        		}
                if(ssi != null && ssi.isDirty()){
                	baseclass = AgAdminData.getBaseClassID(request.getClassID());
                	if (baseclass == 1476) {
                		// The name is first set to the returned number. If the returned row 0
                		// holds attribute 1647, the name is rebuilt as "value::number", so the
                		// service again gets the combined form. Only the first 1647 found is used,
                		// so subsNum ends at 0 or 1.
                		String numberName = ssi.getNewNumber();
                		request.setNewName(numberName);
                		tableIDs = ssi.getDirtyTableIDs();
                		attIDs = ssi.getDirtyAttrIDs();
                		attValues = ssi.getDirtyAttrValues();
                		int subsNum = 0;
                		for (int i=0;i<attIDs[0].length;i++ ) {
		                    if(attIDs[0][i] == 1647){
		                		    request.setNewName(attValues[0][i].getValueString()+"::"+numberName);
		                		    subsNum++;
		                		    break;
		                    }
                		}
                		// Row 0 is cleared when nothing else is left in it, for example an empty
                		// returned row or a row of just [1647].
                		if (subsNum >= attIDs[0].length){
                			attIDs[0] = null;
                			attValues[0] = null;
                			if (subsNum == 0 && newrqAttIDs != null){
                				// The event returned an empty attributes set,
                				// so the description sent is added back to the new name
                				for(int i=0; i<newrqAttIDs[0].length; i++) {
                					if (newrqAttIDs[0][i] == 1647 && newrqAttValues[0][i].getValueString() != null) {
                						request.setNewName(newrqAttValues[0][i].getValueString() + "::" + request.getNewName());
                						break;
                					}
                				}
				}
                		} else {
                			// The description is taken out of the attributes returned by the event.
                			if (subsNum == 0 && newrqAttIDs != null){
                				// The event returned no description,
                				// so the description sent is added back to the new name
                				for(int i=0; i<newrqAttIDs[0].length; i++) {
                					if (newrqAttIDs[0][i] == 1647 && newrqAttValues[0][i].getValueString() != null) {
                						request.setNewName(newrqAttValues[0][i].getValueString() + "::" + request.getNewName());
                						break;
                					}
                				}
				}
                			// Row 0 is rebuilt without attribute 1647, using newrqAttIDs[0] as
                			// scratch, and the result replaces row 0 of the returned arrays. For
                			// example, [1647, 20, 21] becomes [20, 21].
                			newrqAttIDs[0] = new int[attIDs[0].length - subsNum];
                			newrqAttValues[0] = new VOCell[attIDs[0].length - subsNum];
        	            		int j = 0;
        	            		for(int i=0; i<attIDs[0].length; i++){
        	        	    	    	  if(attIDs[0][i] != 1647) {
        	        	                	newrqAttIDs[0][j] = attIDs[0][i];
        	        	                	newrqAttValues[0][j] = attValues[0][i];
        	        	          		j++;
        	        	    	  		}
        	            		}
                			attIDs[0] = newrqAttIDs[0];
                			attValues[0] = newrqAttValues[0];
                		}
                		// The class is derived from the returned subclass, so the request's class
                		// and subclass agree before service.saveAs.
                		int classID  = AgAdminData.getClassBySubclass(ssi.getNewSubClassID());
                		request.setClassID(classID);
                		request.setSubclassID(ssi.getNewSubClassID());
                	} else {
                            // Base classes other than 1476 take the returned arrays, number and
                            // subclass exactly as the event gave them.
                            tableIDs = ssi.getDirtyTableIDs();
                            attIDs = ssi.getDirtyAttrIDs();
                            attValues = ssi.getDirtyAttrValues();
                            request.setNewName(ssi.getNewNumber());
                            int classID  = AgAdminData.getClassBySubclass(ssi.getNewSubClassID());
                            request.setClassID(classID);
                            request.setSubclassID(ssi.getNewSubClassID());
                	}
                } else { // no event result or result not dirty
                	// Without a dirty result, the 1476 name split off before the event is put back
                	// in front of the number, so service.saveAs sees "name::number" as the caller
                	// gave it.
                	baseclass = AgAdminData.getBaseClassID(request.getClassID());
                	if (baseclass == 1476 && newrqAttIDs != null) {
                		for(int i=0; i<newrqAttIDs[0].length; i++) {
        					if (newrqAttIDs[0][i] == 1647 && newrqAttValues[0][i].getValueString() != null) {
        						request.setNewName(newrqAttValues[0][i].getValueString() + "::" + request.getNewName());
        						break;
        					}
        				}
                	}
                }
            }
        }

    	    // The copy uses the source class's service with the possibly rewritten request.
    	    // Required fields are written only when tableIDs was given by the caller or returned
    	    // by an event.
    	    CMObjectID newObj = service.saveAs(ctx, objID, request);
            if (tableIDs != null)
                ServiceLookup.getService(newObj).updateRequiredField(ctx, newObj, tableIDs, attIDs, attValues, warning);

            //Update the relationships flag of the new object if it has relationships.
            IBaseService relService = ServiceLookup.getService(newObj);
            // A negative relationships table ID skips this step. Otherwise the flag is set only
            // when the new object actually has relationships. This relies on getTable returning a
            // BaseServiceRelationships.
            if(relService.getRelationshipsTableID() >= 0) {
	            boolean IfHasRelationships = ((BaseServiceRelationships)relService.getTable(relService.getRelationshipsTableID())).IfObjectHasRelationships(ctx, newObj.getObjClass(), newObj.getObjectID());
	            if (IfHasRelationships) {
	               ((BaseServiceRelationships)relService.getTable(relService.getRelationshipsTableID())).updateRelationshipsFlag(ctx, newObj.getObjClass(), newObj.getObjectID() , 0, true);
	            }
            }
            // Commit comes only after the copy, the required fields and the relationships flag all
            // succeed, so a failure in any step undoes the whole Save As.
            ut.commit();
            return newObj;
        } catch(Throwable e) {
        	e.printStackTrace();
            // Rollback errors are swallowed, so the caller receives the first failure wrapped in
            // CMAppException.
            try {if (ut != null) ut.rollback();} catch(Throwable e1) {}
            throw new CMAppException(e);
        }
        
    }

    
    
    /**
     * This method will call SaveAS for Program 
     * @param sessionId - Server Session ID
     * @param request - Request of SaveAs
     * @return - Results of the Save As
     * @throws RemoteException
     * @throws CMAppException
     */
    public VOProgramSaveAsResults saveAs(long sessionId, RequestPgmSaveAs request) throws RemoteException, CMAppException {
         
         // No required-field arrays are given, and the new CMWarning is dropped afterwards, so its
         // warnings never reach the caller.
         return saveAsWithRqFields(sessionId, new CMWarning(), request, null, null, null);
         
    }
    
    /**
     * Finds the source program by key and stamps the auto-number for its subclass. It then lets
     * the save-as event rewrite request fields and required fields, and runs the service's saveAs.
     * A result status of 2 rolls back both the transaction and the service's cache, yet the
     * results are still returned. Other failures roll back and throw CMAppException.
     */
    public VOProgramSaveAsResults saveAsWithRqFields(long sessionId, CMWarning warning, RequestPgmSaveAs request, 
			                                          int[] tableIDs, int attIDs[][], VOCell attValues[][]) throws RemoteException, CMAppException {
         IClientContext ctx = super.getClientContext(sessionId);
         
         UserTransaction ut = null;
         // Programs always go through the service for class 18007, not one resolved from the
         // request.
         IActivityService service = (IActivityService)ServiceLookup.getService(18007);
         VOProgramSaveAsResults saveAsResults = null;
         try
         {
             ut = ServerAdapter.getServerAdapter().getUserTransaction();
             ut.setTransactionTimeout(TIME_OUT);
             ut.begin();
        
             CMObjectID id=service.findObjectByID(ctx,request.getObjectID().getKey(), false);
    			id.getObjClass();
    			int subclass = id.getSubClass();
    			// The auto-number is set before the event so the event sees it. A dirty event
    			// result may replace it with the returned number.
    			request.setAutoNumber(service.getAutoNumber(subclass));
    			
    			if (EventRegistry.isEventsEnabled()) {
    	    			 int [][]newrqAttIDs = null;
                	    	 	 VOCell [][]newrqAttValues = null;
                	    	 	 // Request fields are folded into row 0 only when tableIDs is
                	    	 	 // given. Otherwise the event receives null arrays.
                	    	 	 if (tableIDs != null) {
                	    		 int idLength = tableIDs.length, attLength = tableIDs.length;
                	    		 if (attIDs != null && attIDs.length > idLength) { idLength = attIDs.length; }
                	    		 if (attValues != null && attValues.length > attLength) { attLength = attValues.length; }
                	    		 
                	    		 newrqAttIDs = new int[idLength][];
                	    		 newrqAttValues = new VOCell[attLength][];
                	    		 int dateOption = request.getDateOption();
                	    		 if (attIDs != null && attIDs[0] != null) {
                	    			 // Row 0 gets four extra slots for template, description,
                	    			 // owner and new name, plus a fifth for the date when
                	    			 // dateOption isn't 0. Each value is turned into text with +
                	    			 // "". For example, 3 caller attributes with dateOption 1 make
                	    			 // a row of 8, with 18010 last.
                	    			 int asize = 5;
                	    			 if ( dateOption == 0) { asize = 4; }
                		    		 	 newrqAttIDs[0] = new int[attIDs[0].length+asize];
                		    		 	 newrqAttValues[0] = new VOCell[attIDs[0].length+asize];
                		    		 	 System.arraycopy(attIDs[0], 0, newrqAttIDs[0], 0, attIDs[0].length);
                		    		 	 System.arraycopy(attValues[0], 0, newrqAttValues[0], 0, attIDs[0].length);
                		    		 	 newrqAttIDs[0][attIDs[0].length] = 18019;
                		    		 	 newrqAttValues[0][attIDs[0].length] = new VOCellText(request.getTemplate() + "");
                		    		 	 newrqAttIDs[0][attIDs[0].length+1] = 18045;
                		    		 	 newrqAttValues[0][attIDs[0].length+1] = new VOCellText(request.getDescription() + "");
                		    		 	 newrqAttIDs[0][attIDs[0].length+2] = 18044;
                		    		 	 newrqAttValues[0][attIDs[0].length+2] = new VOCellText(request.getOwner() + "");
                		    		 	 newrqAttIDs[0][attIDs[0].length+3] = 18040;
                		    		 	 newrqAttValues[0][attIDs[0].length+3] = new VOCellText(request.getNewName() + "");
                		    		 	 if ( dateOption == 1) {
                		    		 		 newrqAttIDs[0][attIDs[0].length+4] = 18010;
                	    	 	 	 	 		newrqAttValues[0][attIDs[0].length+4] = new VOCellText(request.getDate() + "");
                		    		 	 } else if ( dateOption == 2) {
                		    		 		 newrqAttIDs[0][attIDs[0].length+4] = 18012;
                	    	 	 	 	 		newrqAttValues[0][attIDs[0].length+4] = new VOCellText(request.getDate() + "");
                		    		 	 }
                		    		 } else {
                		    			 // With no caller row 0, the row holds just the four
                		    			 // request attributes and the optional date.
                		    			 int asize = 5;
                		    			 if ( dateOption == 0) { asize = 4; }
                	    		    		 newrqAttIDs[0]=new int[asize];
                	    		    		 newrqAttValues[0]=new VOCell[asize];
		    		    		 	 newrqAttIDs[0][0] = 18019;
	                		    		 newrqAttValues[0][0] = new VOCellText(request.getTemplate() + "");
		    		    		 	 newrqAttIDs[0][1] = 18045;
		                		    	 newrqAttValues[0][1] = new VOCellText(request.getDescription() + "");
		                		    	 newrqAttIDs[0][2] = 18044;
		                		    	 newrqAttValues[0][2] = new VOCellText(request.getOwner() + "");
		                		    	 newrqAttIDs[0][3] = 18040;
		                		    	 newrqAttValues[0][3] = new VOCellText(request.getNewName() + "");
		                		    	 if ( dateOption == 1) {
		                		    		 newrqAttIDs[0][4] = 18010;
	        			                		 newrqAttValues[0][4] = new VOCellText(request.getDate() + "");
		                		    	 } else if ( dateOption == 2) {
		                		    		 newrqAttIDs[0][4] = 18012;
	        			                		 newrqAttValues[0][4] = new VOCellText(request.getDate() + "");
		                		    	 }
                		    		 }
                	    	 	 		
                	    	 	 // We are going to start at 1 because 0 is already handled above
                	    	 	 for(int i = 1; i < attIDs.length && i < attValues.length; i++) {
                	    	 		 // Later rows pass through by reference.
                	    	 		 newrqAttIDs[i] = attIDs[i];
                	    	 		 newrqAttValues[i] = attValues[i];
                	    	 	 }
                	     } // Changed attribute values
                	    		
                	    		
	    	    		// The event gets the folded arrays. The caller's own arrays stay in
	    	    		// tableIDs, attIDs and attValues and are used as they are if the result
	    	    		// isn't dirty.
	    	    		SSaveAsEventInfo ssi = EventUtil.sendSaveAsEvent(request.getObjectID(), request, tableIDs, newrqAttIDs, newrqAttValues);
	    	    		
	    	    		if(ssi != null && ssi.isDirty()){
	    	    			// A dirty result replaces the auto-number and the required-field
	    	    			// arrays. Each of the six folded attributes found in row 0 is copied
	    	    			// back onto the request and counted, so it is not written again as a
	    	    			// required field. A non-numeric template or owner value throws, and
	    	    			// the whole Save As rolls back.
	    	    			String numberName = ssi.getNewNumber();
	    	    			request.setAutoNumber(numberName);
	    	    			tableIDs = ssi.getDirtyTableIDs();
	    	    			attIDs = ssi.getDirtyAttrIDs();
	    	    			attValues = ssi.getDirtyAttrValues();
	    	    			int subsNum = 0;
	    	    			for (int i = 0; i < attIDs[0].length; i++) {
	    	    				if(attIDs[0][i] == 18019) {
	    	    					request.setTemplate(Integer.parseInt(attValues[0][i].getValueString()));
	    	    					subsNum++;
	    	    				} else if(attIDs[0][i] == 18045) {
	    	    					request.setDescription(attValues[0][i].getValueString());
	    	    					subsNum++;
	    	    				} else if(attIDs[0][i] == 18044) {
	    	    					request.setOwner(Integer.parseInt(attValues[0][i].getValueString()));
	    	    					subsNum++;
	    	    				} else if(attIDs[0][i] == 18040) {
	    	    					request.setNewName(attValues[0][i].getValueString());
	    	    					subsNum++;
	    	    				} else if(attIDs[0][i] == 18010) {
	    	    					request.setDate(attValues[0][i].getValueString());
	    	    					request.setDateOption(1);
	    	    					subsNum++;
	    	    				} else if(attIDs[0][i] == 18012) {
	    	    					request.setDate(attValues[0][i].getValueString());
	    	    					request.setDateOption(2);
	    	    					subsNum++;
	    	    				}
	    	    			}
	    	    			// Row 0 is cleared when only folded attributes came back. Otherwise it
	    	    			// is rebuilt without them, so [18019, 18040, 30] becomes [30].
	    	    			if (subsNum >= attIDs[0].length){
	    	    				attIDs[0] = null;
	    	    				attValues[0] = null;
	    	    			} else {
	    	    				int [] newrqAttIDs2 = new int[attIDs[0].length - subsNum];
	    	    				VOCell [] newrqAttValues2 = new VOCell[attIDs[0].length - subsNum];
	    	    				int j = 0;
	    	    				for (int i = 0; i < attIDs[0].length; i++) {
	    	    					if(attIDs[0][i] != 18019 
	    	    							&& attIDs[0][i] != 18045 
	    	    							&& attIDs[0][i] != 18044 
	    	    							&& attIDs[0][i] != 18040
	    	    							&& attIDs[0][i] != 18010
	    	    							&& attIDs[0][i] != 18012) {
	    	    						newrqAttIDs2[j] = attIDs[0][i];
	    	    						newrqAttValues2[j] = attValues[0][i];
	    	    						j++;
	    	    					}
	    	    				}
	    	    				attIDs[0] = newrqAttIDs2;
	    	    				attValues[0] = newrqAttValues2;
	    	    			}
	    	    		}
    			}
    			
    			// The name passed here may have been replaced from attribute 18040 by the event.
    			saveAsResults = service.saveAs(ctx,request.getNewName(),request);
    			
    			//if the saveAsResults has no error
    			if(saveAsResults.getsaveAsResultStatus() != 2){
    				// if DateOption has been entered and applicable
    				int dateOption = request.getDateOption();
    				// Rescheduling runs only for date option 1 or 2 with a non-empty date. It runs
    				// after the copy, so the new root ID exists.
    				String date = request.getDate();
    				if ((dateOption == 1 
    						|| dateOption == 2) 
    						&& (date != null && date.length() > 0)) {
    					service.rescheduleSaveAS(ctx,
    							saveAsResults.getRootId(),
    							dateOption, date, saveAsResults);
    				}

    				// Required fields go to the new root, and only when tableIDs was given or
    				// returned by the event.
    				if (tableIDs != null)
    					service.updateRequiredField(ctx, saveAsResults.getRootId(),
    							tableIDs, attIDs, attValues, warning);

    				//create the baseline from the save as
    				service.createBaselineFromSaveAs(ctx, request, saveAsResults);
    				// Commit comes only after rescheduling, required fields and baseline creation
    				// all succeed.
    				ut.commit();
    			}else {
					// Status 2 is handled without an exception. The transaction is rolled back and
					// the service's cache for the new root is undone, but the results are still
					// returned to the caller.
					if (ut != null)
						ut.rollback();
					service.rollbackCacheFromSaveAs(saveAsResults.getRootId());
    			}
             return saveAsResults;
         }
         catch(Throwable e) {
             try {
            	 if (ut != null)
            		 ut.rollback();
	    		 // The cache is rolled back only when saveAs had already returned results before
	    		 // the failure.
	    		 if(saveAsResults != null)
	    			 service.rollbackCacheFromSaveAs(saveAsResults.getRootId());
             } catch(Throwable e1) {}
             throw new CMAppException(e);
         }
     }
     
      
    /**
     * This method validates the save as request within a transaction
     * @throws RemoteException
     * @throws CMClientException  
     */
  public void validateSaveAs(long sessionId, RequestPgmSaveAs saveAsRequest) throws RemoteException, CMAppException, CMClientException {
    
    
    UserTransaction ut =null;
    try
    {
        
         // Validation runs in its own transaction, so the service's work is committed only on
         // success and rolled back on any Throwable.
         ut = ServerAdapter.getServerAdapter().getUserTransaction();
         ut.setTransactionTimeout(TIME_OUT);
         ut.begin();
        IClientContext ctx = super.getClientContext(-12345L);        
         
        // This is the same class 18007 service used for program Save As, cast to
        // IBaseProgramService.
        IBaseProgramService svc = (IBaseProgramService)ServiceLookup.getService(18007);
        svc.validateSaveAs(ctx,saveAsRequest);
        ut.commit();
        
    }
    catch(Throwable e)
    {
        try{
            if(ut!=null) ut.rollback();
        }catch(Throwable e1){}
        throw new CMAppException(e);
    }
        
  }    
}
