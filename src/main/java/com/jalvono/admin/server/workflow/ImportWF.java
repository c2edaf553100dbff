/*
 * Replays a line-based workflow export: it builds a workflow, then adds its statuses, exit
 * criteria and status or exit properties. executeImport requires the first non-blank line to start
 * with CREATE_WORKFLOW. It then walks m_slCmd through the shared m_iter, tokenizes each line with
 * getStringToken and dispatches on the leading token in executeCmd. Several handlers pull further
 * lines from that same iterator as arguments, so those lines are never dispatched as commands.
 * END_CREATE must come before ADD_STATUS, ADD_EXITCRITERIA and the property commands, because only
 * endCreate sets m_wfNode and they all use it.
 */
package com.jalvono.admin.server.workflow;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.ImportNode;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;

import java.util.ArrayList;
import java.util.List;

public class ImportWF extends ImportNode{
		/**
		 * Workflow created by endCreate; it stays null until END_CREATE is processed, and
		 * executeImport returns it.
		 */
		private ADWorkFlow 	m_wfNode;
		private String 		m_wfName;
		private String		m_wfAPIName;
        /**
         * Both match types stay 0 unless SET_STATUS_MATCHTYPE or SET_WFL_MATCHTYPE supplies a
         * number.
         */
        private int			m_statusMatchType;
        private int			m_wfMatchType;
        /**
         * Criteria names gathered from ADD_MATCHINGCRITERIA lines; they are resolved to nodes only
         * in endCreate.
         */
        private List 		m_wfCriteriaList = new ArrayList();
        /**
         * When true, endCreate deletes any workflow with the same name under node 3641 before
         * creating the new one.
         */
        private boolean		m_overwrite;
        private int 		m_objectType;
   		
		/**
		 * Constructor for import without overwriting an existing node.
		 */
		public ImportWF(IClientContext clientCtx, List slCmd)
		{
			this(clientCtx, slCmd, false);
		}

		/**
		 * Constructor for import.
		 */
		public ImportWF(IClientContext clientCtx, List slCmd, boolean overwrite)
		{
			super(clientCtx, slCmd);	
			this.m_overwrite = overwrite;
		}
		
		/**
		 * The name is taken only from a two-token line; the criteria list is reset, so
		 * ADD_MATCHINGCRITERIA lines placed before CREATE_WORKFLOW are discarded.
		 */
		private void createWF(String[] strCmd)
		{
			if(strCmd.length==2){
				m_wfName=strCmd[1];
			}
		    m_wfCriteriaList = new ArrayList();
		}	
		
		
		private void addMatchingCriteria(String[] strCmd)
		{
			if(strCmd.length==2){				
				m_wfCriteriaList.add(strCmd[1]);
			}
		}
		
		/**
		 * Consumes the following line as "<apiName> <type> <color> [<templateID>]"; for example
		 * "ST_A 2 5 null" gives api name ST_A, type 2, color 5 and template 0. If no line follows,
		 * no status is added.
		 */
		private void addStatus(String[] cmdTokens) throws AdminException
		{
			if(cmdTokens.length==2){
				String statusName = cmdTokens[1];
				if(m_iter.hasNext())
				{
					String strCmd= (String)m_iter.next();
					String strArray[] = getStringToken(strCmd);
					String apiName=strArray[0];
					
					strArray = getStringToken(strArray[1]);
					int type=Integer.parseInt(strArray[0]);
					
					strArray = getStringToken(strArray[1]);
					int color=Integer.parseInt(strArray[0]);
					
					int abwfTemplateID =0;
					if (strArray.length == 2)
					{
						// An empty template token or the literal text null (in any case) both give
						// 0; any other text must parse as an integer.
						abwfTemplateID = (strArray[1] == null || strArray[1].equals("") || strArray[1].equalsIgnoreCase("null")) ? 0 : Integer.parseInt(strArray[1]);
					}
						
						
					int statusID = ADWorkFlow.addNewStatus(m_clientCtx, m_wfNode.getID(), statusName, apiName, new IDName(type), new IDName(color), false, abwfTemplateID);
					ADictionary.invalidateNode(new AdminID(statusID));
				}			
			}
		}
		
		private void setWFMatchType(String[] strCmd)
		{
			if(strCmd.length==2){
				m_wfMatchType=Integer.parseInt(strCmd[1]);				
			}
		}
		
		private void setStatusMatchType(String[] strCmd)
		{
			if(strCmd.length==2){
				m_statusMatchType = Integer.parseInt(strCmd[1]);				
			}			
		}
		
		/**
		 * Finds the status named by strCmd[1] in m_wfNode. Exit commands consume the next line as
		 * an exit criteria name and return that criteria node; status commands return the status
		 * rule. Only the exact upper-case command names select a node, so anything else returns
		 * null.
		 */
		private ADNode getNode(String[] strCmd) throws AdminException{
			int statusID = m_wfNode.getStatusIDByName(strCmd[1]);
			ADChangeStatus statusNode = (ADChangeStatus)ADictionary.getInstance().getNodeByID(statusID);
			ADNode node = null;
			if(strCmd[0].equals("SET_EXITPROPERTY") || strCmd[0].equals("ASSIGN_EXITPROPERTY"))
			{
				String strNext = (String)m_iter.next();
				node = statusNode.getExitCriteria(strNext);
			}
			else if(strCmd[0].equals("SET_STATUSPROPERTY") || strCmd[0].equals("ASSIGN_STATUSPROPERTY"))
			{
				node = statusNode.getStatusRule();
			}
			return node;
		}
		
		/**
		 * Each value must be "<attributeId> <listValue>", with the list value mapped to an ID
		 * through list 728. The first value that does not split into two parts ends the method
		 * without setting the property.
		 */
		private void assignReqField(ADNode node, int propId, String[] strCmd)throws AdminException{
			int size = strCmd.length;			
			if(size == 0)
	        {
	            return;
	        }		
			
			int attIds[] = new int[size];
			int classIds[] = new int[size];
			for(int ii = 0; ii < size; ii++)
			{
	            String strNext[] = getStringToken(strCmd[ii]);
	            if(strNext.length != 2){
	                return;
	            }
	            
	            attIds[ii] = Integer.parseInt(strNext[0]);
	            classIds[ii] = ADictionary.getInstance().getListItemIDByValue(728, strNext[1]);
	        }
			
			node.setPropValue(m_clientCtx, propId, attIds, classIds);						
		}
		
		/**
		 * Consumes a count line N and then up to N criteria names, each resolved under node 3642;
		 * an unknown name throws 20088. A count of 0 returns after consuming only the count line.
		 */
		private void addExitCriteria(String[] strCmd) throws AdminException
		{
			int count = strCmd.length;
            if (count == 2)
            {
            	String statusName = strCmd[1];
            	int statusID = m_wfNode.getStatusIDByName(statusName);
                String sizeStr = (String)m_iter.next();
                int size = Integer.parseInt(sizeStr);
                if (size == 0) {
                    return;
                }
                
                
                IDName exitCriteria[] = new IDName[size];
                ADNode critLibNode = ADictionary.getInstance().getNodeByID(3642);
                count = 0;
                while (m_iter.hasNext()) {
                    String strName = (String)m_iter.next();
                    ADNode node = critLibNode.findChildNode(strName);
                     if(node == null)
                    {
                        throw new AdminException(20088, 
                        						PCMessagesI18N.ADMIN_IMPORT_CRITERIANOTPRESENT,
                        						strName);
                    }
                     exitCriteria[count] = new IDName(node.getID(), node.getName());
                     count++;
                     // Stopping at N keeps the lines that follow the criteria available for
                     // dispatch as commands.
                     if(count >= size)
                    {
                        break;
                    }
                }
             
 
		        int exitCriteriaIDs[] = ADWorkFlow.addNewExitCriteria(m_wfNode.getID(), new IDName(statusID, statusName), exitCriteria);
		        
		        for(int ii = 0; ii < exitCriteriaIDs.length; ii++){
					  ADictionary.invalidateNode(new AdminID(exitCriteriaIDs[ii]));
				}
            }
		}
		
		/**
		 * Consumes a "<propID> <count>" line, then count value lines. If the iterator runs out
		 * before all values are read, nothing is set.
		 */
		private void assignProperty(String[] strCmd) throws AdminException
        {
            if(strCmd.length != 2){
                return;
            }
            ADNode node = getNode(strCmd);
            String strNext[] = getStringToken((String)m_iter.next());
			if(strNext.length != 2){
			    return;
			}
			int propID = Integer.parseInt(strNext[0]);
			int count = Integer.parseInt(strNext[1]);
			if(count == 0)
            {
                return;
            }
                
			IDName idname[] = new IDName[count];
            String values[] = new String[count];
            // Values are filled from the end, so lines a, b, c arrive as values [c, b, a]; the
            // first line read lands in the last slot.
            do
            {
            	if(!m_iter.hasNext()){
			        return;
			    }
                String value = (String)m_iter.next();
                values[count - 1] = value;
            } while(--count > 0);
            
            
            switch(propID) {
	            // Property 412 is skipped, but its value lines have already been consumed.
	            case 412:{
            		return;
	            }
	            case 422:
			    case 202: {
			    	assignReqField(node, propID, values);		    	
			        return;
			    }
			    case 218:
			    case 219:
			    case 257:
			    case 963: {
			        // each value is "<name> <id>[.<extra info>]"
			        IntArray ia = new IntArray();
			        IntArray ei = new IntArray();
			        for(int i = 0; i < values.length; i++)
			        {
			            String strTemp = values[i];
			            // The last space splits the name from the id, so "Admin Group
			            // 12.2000017204" gives the name "Admin Group", id 12 and extra info
			            // 2000017204, which selects the three-argument IDName.
			            int nIdx = strTemp.lastIndexOf(" ");
			            if(nIdx != -1){
			                String strName = strTemp.substring(0, nIdx);
			                strTemp = strTemp.substring(nIdx + 1, strTemp.length());
			                nIdx = strTemp.indexOf(".");
			                if(nIdx != -1)
			                {
			                    ia.add(Integer.parseInt(strTemp.substring(0, nIdx)));
			                    ei.add(Integer.parseInt(strTemp.substring(nIdx + 1, strTemp.length())));
			                } else
			                {
			                    ia.add(Integer.parseInt(strTemp));
			                    ei.add(0);
			                }
			                values[i] = strName;
			            }
			        }
			
			        int ids[] = ia.toArray();
			        int extraInfo[] = ei.toArray();
			        count = ids.length;
			        for(int ii = 0; ii < count; ii++){
			            if (extraInfo[ii] == 2000017204){
			                idname[ii] = new IDName(ids[ii], values[ii], 2000017204);
			            } else{
			                idname[ii] = new IDName(ids[ii], values[ii]);
			            }
			        }
			        node.setPropValue(m_clientCtx, propID, idname);
			        break;
			    }	        
			    default: {
			    	// validateValues maps the value strings to IDs, and extraInfo is filled with
			    	// zeros, so this branch always builds two-argument IDNames.
			    	int ids[] = null;
			    	int extraInfo[] = null;
			    	ids = node.validateValues(propID, values);
		            if(ids.length > 0) {
		                extraInfo = new int[ids.length];
		            }
		            for(int jj = 0; jj < ids.length; jj++){
		                extraInfo[jj] = 0;
		            }
			        if(ids != null)
			        {
				        count = ids.length;
				        for(int ii = 0; ii < count; ii++){
				            if (extraInfo[ii] == 2000017204){
				                idname[ii] = new IDName(ids[ii], values[ii], 2000017204);
				            } else{
				                idname[ii] = new IDName(ids[ii], values[ii]);
				            }
				        }
				        node.setPropValue(m_clientCtx, propID, idname);
			        }
			        break;
			    }
            }
        }
		
		/**
		 * Consumes a "<propID> <value>" line; a value that is the literal text null leaves the
		 * property untouched.
		 */
		private void setProperty(String[] strCmd) throws AdminException{
			ADNode node = getNode(strCmd);
			String strNext[] = getStringToken((String)m_iter.next());
			if(strNext.length != 2){
			    return;
			}
			int propID = Integer.parseInt(strNext[0]);
			if(!strNext[1].equals("null"))
            {
				String propValue = strNext[1];
            	// Property 207 holds a status name, which is resolved to its ID through the
            	// workflow of the node's parent status before it is stored.
            	if(propID == 207){
            		ADChangeStatus statusNode = (ADChangeStatus)node.getParentNode();
        			ADWorkFlow wfNode = statusNode.getWorkFlow();
        			int statusID = wfNode.getStatusIDByName(propValue);
            		propValue = String.valueOf(statusID);
                    node.setPropValue(m_clientCtx, propID, new IDName(statusID));                    
            	}else{
            		node.setPropValue(m_clientCtx, propID, new IDName(propValue));
            	}            	
            }
		}
		
		private void endCreate() throws AdminException{
			
			// Every criteria name is resolved before the overwrite deletion, so an unknown name
			// throws 20088 while any existing workflow is still in place.
			int size = m_wfCriteriaList.size();
			IDName[] matchCriteria = new IDName[size];
            ADNode critLibNode = ADictionary.getInstance().getNodeByID(3642);
			for (int ii = 0; ii<size; ii++)
            {
				String strName = (String)m_wfCriteriaList.get(ii);
                ADNode node = critLibNode.findChildNode(strName);
                 if(node == null)
                {
                    throw new AdminException(20088, 
                    						PCMessagesI18N.ADMIN_IMPORT_CRITERIANOTPRESENT,
                    						strName);
                }
                 matchCriteria[ii] = new IDName(node.getID(), node.getName());
            }
			
			if (m_overwrite)
			{
				ADNode rootWFNode = ADictionary.getInstance().getNodeByID(3641);
				ADNode existingNode = rootWFNode.findChildNode(m_wfName);
				
		        if (null != existingNode)
		        {
		        	existingNode.deleteNode(m_clientCtx);
		        }
			}
	        
	        int wfID = ADWorkFlow.addNewWorkFlow(m_clientCtx, m_wfName, m_wfAPIName, matchCriteria, new IDName(m_wfMatchType), new IDName(m_statusMatchType), new IDName(m_objectType));
	        ADictionary.invalidateNode(new AdminID(wfID));
	        	      
	       // Later ADD_STATUS, ADD_EXITCRITERIA and property commands depend on this node being
	       // set.
	       m_wfNode = (ADWorkFlow)ADictionary.findNodeByID(wfID);
		}
		
		private void executeCmd(String [] strCmd) throws AdminException{
			
			// Commands match in any case; a line whose first token matches no branch is ignored.
			if(strCmd[0].equalsIgnoreCase("ADD_MATCHINGCRITERIA")){
				addMatchingCriteria(strCmd);
				
			}else if(strCmd[0].equalsIgnoreCase("CREATE_WORKFLOW")){
				createWF(strCmd);
				
			}else if(strCmd[0].equalsIgnoreCase("SET_WF_API_NAME")){
				// A line with only one token throws ArrayIndexOutOfBoundsException here, which
				// executeImport wraps in an AdminException.
				m_wfAPIName = strCmd[1];			// wf api name
				
			}else if(strCmd[0].equalsIgnoreCase("PREVIOUS_WF_NAME")){
				// ignored
				
			}else if(strCmd[0].equalsIgnoreCase("OBJECT_TYPE")){
				// Non-numeric text throws NumberFormatException, which executeImport wraps in an
				// AdminException.
				m_objectType = new Integer(strCmd[1]);			// object type
			
			}else if(strCmd[0].equalsIgnoreCase("ADD_STATUS")){
				addStatus(strCmd);
				
			}else if(strCmd[0].equalsIgnoreCase("END_CREATE")){
				endCreate();
				
			}else if(strCmd[0].equalsIgnoreCase("SET_WFL_MATCHTYPE")){
				setWFMatchType(strCmd);
				
			}else if(strCmd[0].equalsIgnoreCase("SET_STATUS_MATCHTYPE")){
				setStatusMatchType(strCmd);
				
			}else if(strCmd[0].equalsIgnoreCase("SET_EXITPROPERTY")
					 || strCmd[0].equalsIgnoreCase("SET_STATUSPROPERTY")){
				setProperty(strCmd);
				
			}else if(strCmd[0].equalsIgnoreCase("ASSIGN_STATUSPROPERTY")
					 || strCmd[0].equalsIgnoreCase("ASSIGN_EXITPROPERTY")){
				assignProperty(strCmd);
				
			}else if(strCmd[0].equalsIgnoreCase("ADD_EXITCRITERIA")){
				addExitCriteria(strCmd);
			}
		}
		
		public ADWorkFlow executeImport() throws AdminException{
				
			// check if list/is empty
			if(m_slCmd == null || m_slCmd.size() == 0)
			{
			    throw new AdminException(	20120,
	        									PCMessagesI18N.ADMIN_INVALID_IMPORT_TYPE);
			}
			// The check loop below uses get() instead, so the iterator still starts at the first
			// line, including any leading blank lines.
			m_iter =  m_slCmd.iterator();
			
			// check if first non-empty line has CREATE_WORKFLOW
			for(int ii = 0; ii<m_slCmd.size(); ii++)
			{
				String lineOne=(String)m_slCmd.get(ii);
				
				if(lineOne==null || lineOne.trim().length()==0){
					continue;
				}else{
					// This prefix check is case-sensitive, unlike the dispatch in executeCmd.
					if(lineOne.startsWith("CREATE_WORKFLOW")){
						break;
					}else{
						throw new AdminException(	20120,
                									PCMessagesI18N.ADMIN_INVALID_IMPORT_TYPE);
					}
				}
			}
			while(m_iter.hasNext())
			{
				String strCmd = (String)m_iter.next();
                String [] strArray = getStringToken(strCmd);
                // AdminExceptions propagate unchanged; any other failure, such as a bad number or
                // a wrong node cast, is wrapped in an AdminException.
                try{
                	executeCmd(strArray);
                }catch(AdminException e){
                	throw e;
                }catch(Exception e){
                	throw new AdminException(e);
                }
			}
			// Returns null if the command list never reached END_CREATE.
			return m_wfNode;
		}
		
		/**
		 * Performs Import.
		 */
		@Override
		public void execute() throws AdminException
		{
			executeImport();
		}

}
