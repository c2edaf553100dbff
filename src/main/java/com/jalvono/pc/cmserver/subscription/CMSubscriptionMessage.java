/*
 * Carries one subscription notice about a publisher object and turns it into notification field
 * values. The notice holds the publisher, subscriber, trigger type, event, updating user, dirty
 * attribute IDs and old and new field values. getNotifyFields looks the object up through the
 * publisher's service, then builds one field per class attribute through NotifyUtil and one per
 * custom attribute through createCustomField. createCustomField switches on the attribute ID and
 * combines this message's state with dictionary, service and user lookups; the private selection,
 * cascade and date helpers format changed-field text. The constructor leaves dirty IDs and changed
 * fields null, so their setters must run before getNotifyFields for those fields to have text.
 */
package com.jalvono.pc.cmserver.subscription;

import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.admin.server.uom.UOMFamily;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellMoney;
import com.jalvono.common.client.value.VOCellUom;
import com.jalvono.common.server.notification.INotifyData;
import com.jalvono.common.server.notification.INotifyField;
import com.jalvono.common.server.notification.NotifyContext;
import com.jalvono.common.server.notification.NotifyFieldChangeURL;
import com.jalvono.common.server.notification.NotifyFieldString;
import com.jalvono.common.server.notification.NotifyUtil;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CellValueBuilder;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.resources.PCTextI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.TextUtility;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.exception.CMAppException;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

public class CMSubscriptionMessage implements INotifyData, Serializable  
{
	private com.jalvono.common.client.value.SubscriptionEvent m_actionEvent;
	private int m_triggerType;	     // Subscription type
	private CMObjectID m_publisherID;
	private CMObjectID m_subscriberID;
	/**
	 * Attribute IDs flagged as modified; while null, the modified-attributes field is empty.
	 */
	private int[] m_dirtyAttIDs;
    /**
     * User who made the change; zero or below leaves the updating-user field empty.
     */
    private int m_updatedByUserID;
    /**
     * Elements are read back as ChangedFieldVO; null or empty gives an empty old-and-new-values
     * field.
     */
    private ArrayList m_changedFields;
    
    public CMSubscriptionMessage(CMObjectID publisherID, CMObjectID subscriberID, int triggerType, com.jalvono.common.client.value.SubscriptionEvent actionEvent, int updatedByUserID)
    {   	    
       m_publisherID = publisherID;
       m_subscriberID = subscriberID;
       m_triggerType = triggerType;
       m_actionEvent = actionEvent;
       m_updatedByUserID = updatedByUserID;
    }

   
    public int getTriggerType()
    {
        return m_triggerType;
    }
    
    public void setTriggerType(int triggerType)
    {
        m_triggerType = triggerType;
    }

    public com.jalvono.common.client.value.SubscriptionEvent getActionEvent()
    {
        return m_actionEvent;
    }
    
    public void setActionEvent(com.jalvono.common.client.value.SubscriptionEvent action)
    {
        m_actionEvent = action;
    }
        
    public CMObjectID getPublisherID()
    {
        return m_publisherID;
    }
    
    public void setPublisherID(CMObjectID publisherID)
    {
        m_publisherID = publisherID;
    }
    
    public CMObjectID getSubscriberID()
    {
        return m_subscriberID;
    }
    
    public void setSubscriberID(CMObjectID subscriberID)
    {
        m_subscriberID = subscriberID;
    }    
    
    public int[] getDirtyAttIDs()
    {
        return m_dirtyAttIDs;
    }
    
    public void setDirtyAttIDs(int[] dirtyAttIDs)
    {
        m_dirtyAttIDs = dirtyAttIDs;
    }
    
    public void doExtraProcessing(Object notification) throws CMAppException 
    {
    }
        
    /**
     * Class attribute fields come first, then custom ones, each in its collection's iteration
     * order. The array is sized to both counts combined, so each slot is filled once. Elements of
     * both collections must be ADNode or the casts fail.
     */
    public INotifyField[] getNotifyFields(IClientContext context, Collection classAttrs, Collection customAttrs) throws CMAppException
    {
        // The publisher key is resolved through the publisher's own service into the object ID
        // that class fields use; custom fields use m_publisherID directly.
        CMObjectID objectId = com.jalvono.pc.cmserver.base.ServiceLookup.getService(m_publisherID).findObjectByID(context, m_publisherID.getKey(), true);
        INotifyField[] fields = new INotifyField[classAttrs.size() + customAttrs.size()];
        
        int index = 0;
        for (Iterator iter = classAttrs.iterator(); iter.hasNext();)
        {
            ADNode attr = (ADNode)iter.next();
            fields[index++] = NotifyUtil.createClassField(context, objectId, attr);
        }
        
        for (Iterator iter = customAttrs.iterator(); iter.hasNext();)
        {
            ADNode attr = (ADNode)iter.next();
            fields[index++] = createCustomField(context, attr);
        }
        
        return fields;
    }
    
    /**
     * Never returns null: each branch yields a string, unknown IDs get marker text, and the result
     * is wrapped under the same attribute ID.
     */
    protected INotifyField createCustomField(IClientContext hContext, ADNode attr) throws CMAppException
    {
        int attrId = attr.getID();
        INotifyField field = null;
        String value = "";
        
        switch(attrId)
        {
        case 6799: // object class name
            value = AgAdminData.getClassName(hContext, m_publisherID.getObjClass());
            break;
            
        case 7017: // subscription action
            // The trigger type is used as an item ID in list 203.
            value = ADList.getListItemValueByID(203, m_triggerType);
            break;
                
        case 7016: // descriptions of the modified attributes
        {
            if (m_dirtyAttIDs == null)
            {
                value = "";
                break;
            }
            
            StringBuffer detail = new StringBuffer();
            
            // Descriptions are joined by commas with no spaces, so two dirty IDs give
            // "DescA,DescB".
            for (int i = 0; i < m_dirtyAttIDs.length; i++)
            {
                if (i != 0)
                    detail.append(",");
                
                // A positive subclass wins over the base class, so descriptions come from the most
                // specific class; subclass 0 with class 7 looks up class 7.
                int classID = -1;
                if (m_publisherID.getSubClass() > 0)
                    classID = m_publisherID.getSubClass();
                else
                    classID = m_publisherID.getObjClass();
                
                CMAttInfo attInfo = AgAdminData.getClassAttribute(hContext, classID, m_dirtyAttIDs[i]);
                detail.append(attInfo.getAttDescription());
            }
            value = detail.toString();
            break;
        }
        
        case 12865: // object URL
        {     		        	
		    NotifyFieldChangeURL url = new NotifyFieldChangeURL(attrId, m_publisherID);
		    // The display string uses a fresh NotifyContext, not the caller's context.
		    value = url.getDisplayString(new NotifyContext());
		    break;
        }
    
        case 12871: // full name of the current user
        {
             // Takes the user of the given context, unlike the next case, which uses the stored
             // updating user.
             int userId = hContext.getUserID();
             IBaseUserService baseUserService = (IBaseUserService) ServiceLookup.getService(11595);
             value = baseUserService.getFullName(userId);	
             if (value == null)
                value = "";	
             break;
        }
            
        case 2000007971: // full name of the updating user
        {	
             int userId = m_updatedByUserID;
             // A non-positive ID skips the lookup and keeps the empty default.
             if (userId > 0)
             {
                 IBaseUserService baseUserService = (IBaseUserService) ServiceLookup.getService(11595);
                 value = baseUserService.getFullName(userId);	
             }
             if (value == null)
                value = "";	
             break;
        }
        
        case 2000007978: // old and new values of the changed fields
        {	            	          	
             if((m_changedFields == null) || (m_changedFields.size() == 0)){
             	value = "";
             	break;
             }
             
             StringBuffer details = new StringBuffer();
             // The client context stored on the current thread is preferred. Without one, the
             // language ID is 0 and the privilege check below falls back to hContext.
             IClientContext context = (IClientContext)ThreadContext.getContext().get("CLIENT_CONTEXT");
             int langID = 0;
             if (context != null ) {
            	 langID = context.getLangID();
             }
			 Locale locale = AdminUtil.getLocaleById(langID);
			 
			 // Resolved once and reused for every field the user lacks privilege to see.
			 String noPriv =PCMessagesI18N.APDM_PERM_DENIED.resolve(locale);
             for (Iterator iterator = m_changedFields.iterator(); iterator.hasNext(); ){
            	 ChangedFieldVO changedFieldVO = (ChangedFieldVO)iterator.next();            	            		          		            		            		           	 
            	 // Null old or new values become empty strings, so the later endsWith and
            	 // startsWith calls never meet null.
            	 String oldValue = (changedFieldVO.getOldValue() == null)?"":changedFieldVO.getOldValue();
            	 String newValue = (changedFieldVO.getCurrentValue() == null)?"":changedFieldVO.getCurrentValue();
            	 
            	int classId = (m_publisherID.getSubClass() <= 0)? m_publisherID.getObjClass():m_publisherID.getSubClass();
            	int attid =  changedFieldVO.getAttID();
            	// The cast assumes the dictionary node for this class and attribute pair is an
            	// ADAtt.
            	ADAtt attNode = (ADAtt) ADictionary.getInstance().getNodeByObjID(classId, attid);
            	// For data type 4, the six listed attributes are converted to the user's date
            	// format. All six are converted for publisher class 18022, and only 18012, 18016
            	// and 18716 for class 18387. Listed attributes on other classes stay unchanged,
            	// and every other value gets a GMT suffix.
            	if(attNode.getAttDataType() == 4){
            		if((attid == 18010) || (attid == 18012) || 
            				(attid == 18015) || (attid == 18016) ||
            				(attid == 18715) || (attid == 18716)){	
            			int publisherClassId = m_publisherID.getObjClass();
            			
            			if(publisherClassId == 18022){	   
	    		            if( (newValue !=null) && (! newValue.equals("")) ){
                				newValue = getPPMDatesDisplayString( context,  newValue);
            				}
            				if( (oldValue !=null) && (! oldValue.equals("")) ){
                				oldValue = getPPMDatesDisplayString( context,  oldValue);
	            			}
            			}
            			if( (publisherClassId == 18387) &&
            					( (attid == 18012) || (attid == 18016) || (attid == 18716) )){
                			if( (newValue !=null) && (! newValue.equals("")) ){
	                			newValue = getPPMDatesDisplayString( context,  newValue);
	                		}
	                		if( (oldValue !=null) && (! oldValue.equals("")) ){
	               				oldValue = getPPMDatesDisplayString( context,  oldValue);
	            			}
            			}
            		}else{ // other date values are marked as GMT
            			// The suffix is added once: "X" becomes "X GMT", and a value already
            			// ending in GMT is left alone.
            			if((! newValue.equals("")) && ( ! newValue.endsWith("GMT")) ){
                			newValue = newValue.concat(" GMT");
            			}
            			if((! oldValue.equals("")) && ( ! oldValue.endsWith("GMT")) ){
                			oldValue = oldValue.concat(" GMT");
            			}
            		}
            	}
				CMAttInfo attInfo = AgAdminData.getClassAttribute(hContext,classId,attid);
				// Arguments for the message format: the attribute description, the old value, the
				// new value, and a fourth left null.
				String  [] args = new String [4];
				args[0] = attInfo.getAttDescription();
				args[1] = oldValue;
				args[2]= newValue;

				// Values starting with the history pattern are expanded into args only. The money
				// and unit handling below reads oldValue and newValue, not args.
				if (oldValue.startsWith(LocaleUtil.HISTORY_PATTERN))
				   args[1] = LocaleUtil.getHistoryDetails(hContext, oldValue);

				if (newValue.startsWith(LocaleUtil.HISTORY_PATTERN))
				   args[2] = LocaleUtil.getHistoryDetails(hContext, newValue);

				args[3]= null;
				// For attribute 3622, a side equal to "9999", ignoring case, is replaced by the
				// localized latest-version label.
				if (attid == 3622) 
				{
				  String latestVersion = String.valueOf(9999);
				  
				  if (args[1].equalsIgnoreCase(latestVersion))
					 args[1] = PCTextI18N.IDS_ATTACHMENTVSN_LATEST.resolve(locale);  

				  if (args[2].equalsIgnoreCase(latestVersion))
					 args[2] = PCTextI18N.IDS_ATTACHMENTVSN_LATEST.resolve(locale);
				}
				// Any exception while formatting is caught and dropped, leaving args as set above.
				try{
				  switch (attInfo.getAttType())
				  {
					case 1: // single selection
					   // Values must parse as integers; otherwise the NumberFormatException is
					   // absorbed by the catch below.
					   String arg1 = getSSValue(attInfo, args[1]);
					   String arg2 = getSSValue(attInfo, args[2]);
					   args[1] = (arg1 == null)? "":arg1;
					   args[2] = (arg2 == null)? " ":arg2;
					   break;
					  
					case 2: // multiple selection
					   arg1 = getMSValue(attInfo, args[1]);
					   arg2 = getMSValue(attInfo, args[2]);
					   args[1] = (arg1 == null)? "":arg1;
					   args[2] = (arg2 == null)? "":arg2;
					   break;
			
					default:
					   // Money values are parsed into cells, resolved against the attribute, and
					   // shown as the amount followed directly by the currency, with no separator.
					   if (attInfo.getDataType() == 5) // money
					   {
						  VOCellMoney voCellMoneyOld = (VOCellMoney) CellValueBuilder.createCellValue(0, 5, 0, oldValue);
						  VOCellMoney voCellMoneyNew = (VOCellMoney) CellValueBuilder.createCellValue(0, 5, 0, newValue);
						  if (voCellMoneyOld != null)
						  {
							 voCellMoneyOld = CellValueBuilder.resolve(hContext,attInfo,voCellMoneyOld);
							 args[1] = String.valueOf(voCellMoneyOld.getValue()) + voCellMoneyOld.getCurrency();
						  }
						  if( voCellMoneyNew != null)
						  {
							  voCellMoneyNew = CellValueBuilder.resolve(hContext,attInfo,voCellMoneyNew);
							  args[2] = String.valueOf(voCellMoneyNew.getValue()) + voCellMoneyNew.getCurrency();
						  }
					   }
					   if (attInfo.getDataType() == 6) // unit of measure
					   {
				    	  // A unit value without ':' is taken as an amount in the family's
				    	  // standard unit and prefixed as "uomId:value", so "12" with standard
				    	  // unit 3 becomes "3:12".
				    	  if(oldValue != null && oldValue.indexOf(':') == -1){
				              int familyID = attInfo.getADAtt().getUOMFamilyID();
				              int uomId = UOMFamily.getStandardUOM(familyID);
				              oldValue = uomId + ":" + oldValue;
				    	  }
				    	  if(newValue != null && newValue.indexOf(':') == -1){
				              int familyID = attInfo.getADAtt().getUOMFamilyID();
				              int uomId = UOMFamily.getStandardUOM(familyID);
				              newValue = uomId + ":" + newValue;
				    	  }
				
						  VOCellUom voCellUomOld = (VOCellUom) CellValueBuilder.createCellValue(0, 6, 0, oldValue);
						  VOCellUom voCellUomNew = (VOCellUom) CellValueBuilder.createCellValue(0, 6, 0, newValue);
						  if (voCellUomOld != null)
							 args[1] = voCellUomOld.getDisplayString();
						  if(voCellUomNew != null)
							  args[2] = voCellUomNew.getDisplayString();
					   }
					   break;
				  }
				}catch(Exception ex){}
			
				// Without privilege 12 on this attribute, the permission-denied text replaces both
				// sides and overwrites all formatting above.
				if(! (context != null ? context : hContext).hasPrivilege(12, m_publisherID, attid)  ){
					args[1] = noPriv;
					args[2] = noPriv;
				}
				// Each changed field becomes one formatted line ending in a newline, in list
				// order.
				String str = PCMessagesI18N.APDM_HISTORY_WAS_IS_DETAIL_FORMAT.resolve(locale, args);
                details.append(str).append("\n");	            	 
             }
             value = details.toString(); 
             break;
        }	
            
        case 2000007570: // object owner
        {
        	int classID = m_publisherID.getObjClass();
        	// Classes 18022 and 18387 take the owner from attribute 11's value. Other classes turn
        	// the owner user ID into a full name, and a non-positive ID leaves the value empty.
        	if (classID == 18022 || classID == 18387) {
        		value = ServiceLookup.getService(m_publisherID).getAttrValue(hContext, m_publisherID, 11);
        	} else {
				int ownerId = ServiceLookup.getService(m_publisherID).getObjectOwnerID(hContext, m_publisherID);	            		
				if (ownerId > 0) {
					IBaseUserService baseUserService = (IBaseUserService)ServiceLookup.getService(11595);
					value = baseUserService.getFullName(ownerId);
				}
        	}
			if (value == null)
			   value = "";
			break;	     	    	
        }
        
        case 7015: // object number
        {
        	int classID = m_publisherID.getObjClass();
        	// Other classes ask the service for the number. Classes 18022 and 18387 read attribute
        	// 18041 from the first row of the service's first cached table, and the value stays
        	// empty if the table, row or cell is missing.
        	if (classID != 18022 && classID != 18387) {
        		value = ServiceLookup.getService(m_publisherID).getNumber(hContext, m_publisherID);
        	} else {
        		IBaseService service = ServiceLookup.getService(m_publisherID);
				BaseServiceTable sTable = service.getTable(0);
				IBaseServerTable cTable = sTable.loadCachedTable(hContext, m_publisherID);
				if (cTable != null) {
					Iterator iter = cTable.getIterator();
					if (iter.hasNext()) {
						BaseRow row = (BaseRow) iter.next();
						VOCell cell = row.getCellValueByAtt(18041);
						if (cell != null)
						   value = cell.getDisplayString();
					}
				}
        	}
        			
			if (value == null) {
			   value = "";
			}
			break;
        }
            
        case 2000007974: // object number only
        {
        	int classID = m_publisherID.getObjClass();
        	IBaseService service = ServiceLookup.getService(m_publisherID);
        	int attID = 0;
			// Chooses which attribute holds the bare number for classes that have one; zero skips
			// the table read.
			switch (classID)
			{
				case 4983:
					attID = 5111;
					break;
				case 17570:
					attID = 17523;
					break;
				case 18022:
				case 18387:
					attID = 18040;
					break;
				default:
					attID = 0;
					break;
			}			
			if (attID != 0) {
				BaseServiceTable sTable = service.getTable(0);
				IBaseServerTable cTable = sTable.loadCachedTable(hContext, m_publisherID);
				if (cTable != null) {
					Iterator iter = cTable.getIterator();
					if (iter.hasNext()) {
						BaseRow row = (BaseRow) iter.next();
						VOCell cell = row.getCellValueByAtt(attID);
						if (cell != null)
						   value = cell.getDisplayString();
					}
				}
			}
			
			// These later checks override any table value. The listed classes take the service
			// number, and class 11605 takes the full name of the user whose ID is the publisher's
			// object ID.
			if (classID == 1442 || classID == 2000001992 ||
				classID == 2000002445 || classID == 2000002467  ||
				classID == 2000001119 || classID == 2000001018)
			    value = ServiceLookup.getService(m_publisherID).getNumber(hContext,m_publisherID);	            			
			
        	if (classID == 11605) {
        		IBaseUserService baseUserService = (IBaseUserService)ServiceLookup.getService(11595);
				value = baseUserService.getFullName(m_publisherID.getObjectID());
        	}
			
			if (value == null) {
			   value = "";
			}

        	break;
        }
            
        case 2000007569: // object description
                   // No null check follows, unlike the other branches, so a null description
                   // reaches the field as is.
                   value = ServiceLookup.getService(m_publisherID).getObjectDescription(hContext, m_publisherID);
                   break;
        
        default:
            // Unknown attribute IDs produce this marker text instead of failing.
            value = "** NOT IMPLEMENTED **";
            break;
        }
        
        return new NotifyFieldString(attrId, value);
    }
    
    // Return display String for the multiple selection value, value is string format of the comma separated full ids
    private String getMSValue(CMAttInfo attInfo, String value) throws CMAppException, NumberFormatException
    {
		String newValue = null;
		StringBuffer strBuf = null;
		// Empty input returns an empty string.
		if ( (value == null) || ("".equals(value)) )
		{
			return String.valueOf(value);
		}
		strBuf = new StringBuffer();
		// After splitting on commas, a last item containing '.' is shown as "..." and ends the
		// loop. For "4,7,9.5" the result is "A,B,...".
		String[] valueList = TextUtility.parseCommaString(value, 1, ',');
		int valueCount = valueList.length;
		for (int i = 0; i< valueCount; i++)
		{
			if ( (i == (valueCount - 1)) && (valueList[i].indexOf(".") != -1) )
			{
				strBuf.append("...");
				break;
			}
			// Each other item must parse as an integer or NumberFormatException propagates. A
			// negative ID gives empty text unless the list is cascading.
			int valueID = Integer.parseInt(valueList[i]);
			String valueString = null;
			if (attInfo.isCascadeList())
			{
				valueString = getCascadeListDisplayString(attInfo, valueID);
			}
			else 
				valueString = (valueID < 0)? "" : attInfo.getSelectionString(valueID);
			strBuf.append(valueString); 
			if(i != (valueCount-1))
				strBuf.append(",");
		}
		newValue = strBuf.toString();
		return newValue;
	}
        
	// 	Get the display string for the Single Selection attribute value, value is string format of the full id
	private String getSSValue(CMAttInfo attInfo, String value) throws CMAppException, NumberFormatException
	{	
		// Null or empty input maps to -1.
		int valueID = -1;
		if(value != null && value.length() > 0)
		{
			valueID = Integer.parseInt(value);
		}
		int attID = attInfo.getID();
		String retString = null;
		if (attInfo.isCascadeList())
			retString = getCascadeListDisplayString(attInfo, valueID);
		else 
			retString =  (valueID < 0 && attID!= 1046)? "" : attInfo.getSelectionString(valueID);
		return retString;
    }

	private String getCascadeListDisplayString(CMAttInfo attInfo, int valueID) throws CMAppException
	{
		// Returns null for non-cascading attributes; both callers check isCascadeList before
		// calling.
		if(!attInfo.isCascadeList()){
			return null;
		}
		ADAtt adAtt = attInfo.getADAtt();
		// "|" is passed as the delimiter between cascade levels.
		return adAtt.getDelimitedCascadeValueDesc(valueID,"|");
	}

    /**
     * Uses the base object class, not the subclass preferred for attribute lookups above.
     */
    public int getClassId() throws CMAppException 
    {
        return m_publisherID.getObjClass();
    }

    public int getObjectId() throws CMAppException 
    {
        return m_publisherID.getObjectID();
    }
    
    public void setUpdateByUserID(int updatedByUserID){
    	m_updatedByUserID = updatedByUserID;
    }
    
    public int getUpdateByUserID(){
    	return m_updatedByUserID;
    }
    
    public void setChangedFields(ArrayList changedFields){
    	m_changedFields = changedFields;
    }
    
    /**
     * Despite its name, returns the same list given to setChangedFields.
     */
    public ArrayList getCurrentValues(){
    	return m_changedFields;
    }
    
    /**
     * Formats a date in the date format of the context's user, with the time zone forced to GMT.
     * With no context, or on a CMAppException with error ID 255, it returns an empty string; other
     * CMAppExceptions propagate.
     */
    private String getPPMDatesDisplayString(IClientContext ctx, String date) throws CMAppException{
    	VOCellDate voCellDate = null;
    	String displayStr = "";
    	if(ctx != null){
    		try {
				VOUserBasic userBasic = ((IBaseUserService)ServiceLookup.getService(11595)).fetchUser(ctx.getUserID());
                DateFormat format = userBasic.getUserActionTimeDateFormat();
               	TimeZone tz = TimeZone.getTimeZone("GMT");
                format.setTimeZone(tz);
				voCellDate = new VOCellDate(date);
		        displayStr = voCellDate !=null ? voCellDate.getDisplayString(format) : "";


			} catch (CMAppException ce) {
				if (ce.getErrorID() != 255) {
					throw ce;
				}
			}
    	}
    	return displayStr;
    }
}
