package com.jalvono.pc.cmserver.attachment;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.autonumber.AutoNumber;
import com.jalvono.ipa.admin.AdminInterface;
import com.jalvono.ipa.admin.AdminInterfaceFactory;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.ui.pcm.viewer.ViewerHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * <code>AttachmentUtil</code>. 
 *  
 * This class provides utility methods for attachment service.
 */
public final class AttachmentUtil 
{
    public static final transient ICMLogger LOG = CMLogFactory.getLogger(AttachmentUtil.class.getName());
    public static transient boolean DEBUG = LOG.isDebugEnabled();
    
    /**
     * Map a request line pid to the workflow event id.
     */
	public static final int getWorkflowEvent(RequestRow request, int pid)
	{
        int tableId = request.getTableID();
		switch(pid) 
        {
		        case 54:
		        case 55:
                    return 29;
                
				case 56:
                    // Pid 56 depends on the request's table: table 1 gives 39, every other table
                    // gives 20.
                    return (tableId == 1) ? 39 : 20;
                    
				case 57:
                    return 0;
                    
				case 58:
                    return 20;
                    
				case 59:
                    return 47;
                    
				case 61:
				case 92:
                    return 37;
                    
				case 62:
                    return 31;
                
                case 64:
                    return 21;
                    
				case 70:
                    return 30;
				
				case 71:
				    return 41;
					
				case 72:
                    return 42;
                    
				case 73:
                    return 43;
                    
				case 83:
                    return 19;
                    
				case 87:
				case 88:
                    return 39;
                    
				case 97:
				    return 0;
					
				case 102:
                    return 3;
				
				case 103:
                    return 1;
				
				case 104:
                    return 2;
				
				case 105:
					return 4;
					
				case 106:
					return 5;
					
				case 107:
					return 6;
					
				case 108:
					return 8;
					
				case 109:
					return 9;
					
				case 110:
					return 10;
					
				case 111:
					return 12;
					
				case 112:
					return 13;
					
				case 113:
					return 14;
					
				case 114:
					return 15;
					
				case 115:
					return 16;
					
				case 120:
					return 11;
					
				case 122:
					return 7;
					
				case 127:
					return 56;
					
				case 128:
					return 57;
					
				case 131:
					return 60;
					
				case 132:
					return 65;
					
				default:
                         LOG.error("unknow pid: " + pid);
                         return 0;
			}

	}
    
    /**
     * Get the next number from the auto number, 
     * if the auto number is not set, one is built from the current date time instead.
     * That one is constructed with the given prefix and the current date time:
     * prefix + yyyymmddhhmmss + milliseconds
     * 
     * @param autoNumberID Auto Number ID
     * @param prefix prefix for the date based number if needed
     * @return the next number
     * @throws CMAppException
     */
    public static String getNextNumber(int autoNumberID, String prefix) throws CMAppException
    {
	    String nextNumber = null;

		// ID 0 means no auto number is set; if the auto number returns null, the date-based number
		// is used as well.
		if(autoNumberID != 0) {
			AutoNumber auto = (AutoNumber) ADictionary.getInstance().getNodeByID(autoNumberID);
	
			nextNumber = auto.getNextNumber();
		}
		
		if (nextNumber == null) {               
			nextNumber = getNextNumberRandom(prefix);
		}
		
		return nextNumber;                    
	 }
	 
    /**
     * Builds prefix + yyyy MM dd hh mm ss ms, each part padded to at least two digits. HOUR is the
     * 12-hour field, so 1 pm and 1 am give the same "01". Milliseconds take two or three digits,
     * so lengths vary: 5 ms gives "05", 123 ms gives "123". Calls in the same millisecond return
     * the same value.
     */
    private static String getNextNumberRandom(String prefix) 
    {
		Calendar today = Calendar.getInstance();
		
		String month = getNumWithZero(today.get(Calendar.MONTH) + 1);
		String date = getNumWithZero(today.get(Calendar.DATE));
		String year = getNumWithZero(today.get(Calendar.YEAR));
		String hours = getNumWithZero(today.get(Calendar.HOUR));
		String mins = getNumWithZero(today.get(Calendar.MINUTE));
		String secs = getNumWithZero(today.get(Calendar.SECOND));
		String min = getNumWithZero(today.get(Calendar.MILLISECOND));
		
		return prefix + year + month + date + hours + mins + secs + min;
     }
 
     /**
      * Pads only to two digits; larger values such as the year pass through unchanged.
      */
     private static String getNumWithZero(int num) 
     {        
        if (num < 10)
        {
            return "0" + num;
        }
		    return "" + num;
    }

    /**
     * Get the file type from the file name: the last extension that is not all digits,
     * or the last extension if every one is numeric.
     * @param fileName
     * @return the file type, a space if the file name is null, and an empty string if the file name has no extension
     */
    public static String getFileType(String fileName) 
    {
        if (fileName == null) 
            return " ";

        // Starts after the first dot, so the name before it is never taken as an extension.
        int index = fileName.indexOf(".");

        if (index < 0)
            return "";

        String extension = fileName.substring(index + 1);
        // Fallback when every extension is numeric, e.g. "a.1.2" gives "2".
        String finalExt = fileName.substring(fileName.lastIndexOf(".") + 1);
        int preIdx = 1;

        while (true) 
        {
            // Walks extensions right to left and returns the first one that is not all digits:
            // "report.pdf.001" gives "pdf". An empty part counts as digits, so "a." returns "".
            preIdx = extension.lastIndexOf(".");
            String curExt = extension.substring(preIdx + 1, extension.length());

            if (!isDigital(curExt)) 
                return curExt;
             
            if (preIdx < 0)
                return finalExt;

            extension = extension.substring(0, preIdx);

        }
    }

    /**
     * Check if the string is digital
     * @param str
     * @return true for digital string and false for non-digital string
     */
    public static boolean isDigital(String str) 
    {
        // An empty string has no non-digit characters and counts as digital.
        for (int i = 0; i < str.length(); i++) 
        {
            if (!Character.isDigit(str.charAt(i)))
                return false;
        }
		
        return true;
    } 
   
    /**
     * Get the string representation of the "Introductory" revision status
     */
    public static String getIntroductory() throws Exception 
    {
        // List 4929, item 0.
        return ADictionary.getList(4929).getListItemValueByID(0);
    }
    
    /**
     * Get the string representation of the "Released" revision status
     */
    public static String getReleasedString() throws Exception 
    {
        // List 4929, item -4.
        return ADictionary.getList(4929).getListItemValueByID(-4);
    }
	
    /**
     * Return the <code>classID</code> is for revision controll object
     * 
     * @return the <code>classID</code> is for revision controll object
     */
    public static boolean isRevControllObject(int classID)
    {
        return ( classID == 10000 
                || classID == 10321
                || classID == 9000);
    }
    
    public static boolean isBOMSupportedObject(int classID)
    {
        return (classID == 10000
                || classID == 9000);
    }

    public static boolean isRevControllObjectIncludingFF(int classID)
    {
        return (isRevControllObject(classID) 
                || ViewerHelper.isFFClass(classID) 
                || ViewerHelper.isRoutableObjectClass(classID));
    }
    
    public IDName[] getPrivilegedSubclassesForFF()throws Exception 
    {
        AdminInterface admin = AdminInterfaceFactory.getAdminInterface();
        List subClassArray = new ArrayList();
        // Unlike its neighbours, this method is an instance method, so it needs an AttachmentUtil
        // object.
        IDName[] attachmentSubClses = admin.getPrivilegedSubclasses(3,
                6159);
        
        for (int i = 0; i < attachmentSubClses.length; i++) 
        {
            if (attachmentSubClses[i].getID() != 2000008024) 
            {// skip the converter subclass
                subClassArray.add(attachmentSubClses[i]);
            }
        }
        
        return (IDName[]) subClassArray.toArray(new IDName[0]);
    }

    public static String buildVersionDetailsForHistory(int versionNum, String details)
    {
        // Gives "V <n> " followed by details; with null details the trailing space still remains,
        // e.g. "V 3 ".
        StringBuffer buff = new StringBuffer("V ");
        buff.append(versionNum).append(" ");
        if(details != null) {
            buff.append(details);            
        }
        return buff.toString();
    }
    
    /**
     * The colonReqd flag is ignored; output matches the two-argument form.
     */
    public static String buildVersionDetailsForHistory(int versionNum, String details, boolean colonReqd)
    {
        return buildVersionDetailsForHistory(versionNum, details);
    }
}
