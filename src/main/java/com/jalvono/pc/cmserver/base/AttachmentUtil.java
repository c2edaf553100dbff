/*
 * Static helpers that answer attachment questions from cached tables loaded through the service
 * registered under 6145. The files table supplies the version info, whose version-number list is
 * read front first: its first entry is treated as the latest, and as the checkout version while
 * the cover page (table 0) reports a non-zero checkout user. Most version helpers call
 * getAllVersions, which is the one place that drops the checkout entry. The class also builds
 * per-language checkout history text, starts a full-text index sync and answers thumbnail
 * questions.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.common.client.value.IDFileName;
import com.jalvono.common.client.value.VOTableAttachmentCoverPage;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.ui.pcm.viewer.ViewerHelper;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.LocalizedMessage;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AttachmentUtil
{
    public static AttachmentVersionInfo getVersionInfo( IClientContext hContext, CMObjectID objID )
            throws CMAppException
    {
        IBaseService aService = ServiceLookup.getService(6145);
        // Each call goes back through loadCachedTable, so callers that need several facts about
        // one attachment may load the same cached table repeatedly.
        return ((VOTableAttachmentFiles) aService.getFileTable().loadCachedTable(hContext, objID)).getVersionInfo();
    }

    public static int getLatestVersionNum( IClientContext hContext, CMObjectID objID, boolean fIncludeCheckout)
            throws CMAppException
    {
        // Takes the first entry, so an empty result, such as a checked-out attachment whose only
        // version is its checkout one, raises ArrayIndexOutOfBoundsException here.
        return getAllVersions(hContext, objID, fIncludeCheckout)[0];
    }

    public static int getLatestVersionID( IClientContext hContext, CMObjectID objID, boolean fIncludeCheckout)
            throws CMAppException
    {
        int latestVsnID = 0;
        IBaseService aService = ServiceLookup.getService(6145);
        // Without the checkout, the cover page already stores the latest version ID; with it, the
        // first version number is mapped back to its ID through the files table's version info.
        if (!fIncludeCheckout)
            latestVsnID = ((VOTableAttachmentCoverPage)aService.getTable(0).loadCachedTable
                                                                                    (hContext, objID)).getLatestVersion();
        else
        {
            AttachmentVersionInfo avi = ((VOTableAttachmentFiles) aService.getFileTable().loadCachedTable(hContext, objID)).getVersionInfo();
            int versionNum = getAllVersions( hContext, objID, true )[0];
            latestVsnID = avi.getVersionIDByNum(versionNum);
        }
        return latestVsnID;
    }

    public static int[] getAllVersions(IClientContext hContext, CMObjectID objID, boolean fIncludeCheckout)
            throws CMAppException
    {
        IBaseService aService = ServiceLookup.getService(6145);
        AttachmentVersionInfo avi = ((VOTableAttachmentFiles) aService.getFileTable().loadCachedTable(hContext, objID)).getVersionInfo();
        int[] versionList = avi.getVersionNums().toArray();
        int[] newArray = versionList;
        // The checkout version is assumed to be first, so it is cut by copying from index 1: a
        // list of 7, 5, 3 on a checked-out attachment becomes 5, 3. In every other case the
        // version info's own array is returned without copying.
        if (isCheckedOut(hContext, objID) && !fIncludeCheckout)
        {
            newArray = new int[versionList.length - 1];
            System.arraycopy(versionList, 1, newArray, 0, versionList.length - 1);
        }
        return newArray;
    }

    public static boolean isCheckedOut( IClientContext hContext, CMObjectID objID) throws CMAppException
    {
        // A checkout user ID of 0 is the only value that means the attachment is not checked out.
        return getCheckoutUserID(hContext, objID) != 0;
    }

    public static int getCheckoutUserID( IClientContext hContext, CMObjectID objID) throws CMAppException
    {
        IBaseService aService = ServiceLookup.getService(6145);
        return ((VOTableAttachmentCoverPage)aService.getTable(0).loadCachedTable
                                                                                (hContext, objID)).getCheckoutUserID();
    }


    /**
     * Returns the files of the given version of the files table; 9999 stands for the latest version.
     */
    public static IDFileName[] getFilesList( IClientContext hContext, VOTableAttachmentFiles filesTable,
                                             CMObjectID objID, int versionNumber, boolean fIncludeCheckout, boolean fIncludeURL)
            throws CMAppException
    {
        AttachmentVersionInfo avi = filesTable.getVersionInfo();
        int vsnNum = versionNumber;
        // The first version number may be the checkout version; it is skipped unless
        // fIncludeCheckout is set.
        if (versionNumber == 9999)
            vsnNum = avi.getVersionNums().toArray()[isCheckedOut(hContext, objID) && !fIncludeCheckout ? 1 : 0];
        // The URL flag chooses between the two lists kept for each version; both return null when
        // the version number is not in the version info.
        if (fIncludeURL)
            return avi.getFilesList(vsnNum);
        else
            return avi.getFilesOnlyList(vsnNum);
    }

    /**
     * Returns the files of the given version of the attachment; 9999 stands for the latest version.
     */
    public static IDFileName[] getFilesList( IClientContext hContext, CMObjectID objID, int versionNumber,
                                             boolean fIncludeCheckout, boolean fIncludeURL)
            throws CMAppException
    {
        IBaseService aService = ServiceLookup.getService(6145);
        AttachmentVersionInfo avi = ((VOTableAttachmentFiles) aService.getFileTable().loadCachedTable(hContext, objID)).getVersionInfo();
        int vsnNum = versionNumber;
        // This overload resolves the latest version through getLatestVersionNum, which loads the
        // files table again rather than reusing one supplied by the caller.
        if (versionNumber == 9999)
            vsnNum = getLatestVersionNum(hContext, objID, fIncludeCheckout);
        if (fIncludeURL)
            return avi.getFilesList(vsnNum);
        else
            return avi.getFilesOnlyList(vsnNum);
    }
  
    
    public static boolean isAllFileValid(IClientContext hContext, CMObjectID id, int versionNumber)
    	throws CMAppException
    {
    	IBaseService aService = ServiceLookup.getService(6145);
        AttachmentVersionInfo avi = ((VOTableAttachmentFiles) aService.getFileTable().loadCachedTable(hContext, id)).getVersionInfo();
        // A version with no validity recorded in the version info counts as all valid.
        return avi.isAllFileValid(versionNumber);
    }
    
	/**
	 * This method creates a history detail string describing a checkout,
	 * with one entry per language.
	 * 
	 * @param fileIDs
	 *            array of file ids.
	 * @param attachmentNumber
	 *            number of the attachment object
	 * @param attachID
	 *            The id of the attachment from which files are checked out
	 * @param rowVersion
	 *            row version from which files are checked out
	 * @param checkoutDir
	 *            The check out directory name.
	 * @return translated string for checkout details in all languages.
	 */
	public static String buildCheckoutDetails(
			IClientContext hContext,
			String[] fileIDs,
			String attachmentNumber,
			CMObjectID attachID,
			int rowVersion,
			String checkoutDir)
			throws CMAppException
	{
		// Loop through all languages
		IDName[] languages = AdminUtil.getLanguages();
		// Gets one segment per language, each starting with HISTORY_PATTERN, the language ID and a
		// colon, so the result holds every translation end to end.
		String detail = "";
		for (int ii = 0; ii < languages.length; ii++)
		{
			IDName language = languages[ii];
			int langID = language.getID();
			Locale locale = AdminUtil.getLocaleById(langID);

			StringBuffer fileNames = new StringBuffer();
			// The version info and the row version's file list are fetched inside the loop, once
			// per language.
			AttachmentVersionInfo attachVersionInfo = getVersionInfo(hContext, attachID);
			IDFileName[] filesInFolder = attachVersionInfo.getFilesList(rowVersion);
			List filesToBeCheckoutOut = new ArrayList();
			if (fileIDs != null && fileIDs.length > 0)
			{
				for (int i = 0; i < fileIDs.length; i++)
				{
					filesToBeCheckoutOut.add(fileIDs[i]);
				}
			}
			if (filesInFolder != null && filesInFolder.length > 0)
			{
				for (int i = 0; i < filesInFolder.length; i++)
				{
					// Only files of the row version whose ID is among fileIDs are named, in the
					// order of the version's own file list rather than the order of fileIDs.
					if (filesToBeCheckoutOut.contains(filesInFolder[i].getFileID()))
					{
						fileNames.append(filesInFolder[i].getValue()).append(",");
					}
				}
			}
			// Drops the trailing comma, so "a.txt,b.txt," becomes "a.txt,b.txt"; when nothing
			// matched, the value is null.
			String fileNameDetails = fileNames.lastIndexOf(",") != -1 ? fileNames.substring(0, fileNames.lastIndexOf(",")) : null;
			// The same buffer is cleared and reused to build the detail line itself.
			fileNames.setLength(0);
			if (attachmentNumber != null)
				fileNames.append(attachmentNumber).append(" ");
			
			// For attachment number P00012 and row version 3, the line so far reads "P00012 V 3";
			// with no number it starts at "V 3".
			fileNames.append("V ").append(rowVersion);
			
			if (checkoutDir != null)
			{
				// The files and the target directory are named only when both a checkout directory
				// and file IDs are given; otherwise the folder checked-out message is used.
				if (fileIDs != null && fileIDs.length > 0)
				{
					fileNames.append(" : ").append("<").append(fileNameDetails).append(">").append(" ");
					fileNames.append(
							new LocalizedMessage(PCMessagesI18N.APDM_FILES_CHECKED_OUT_TO).getMessage(
									locale)).append(checkoutDir);
					fileNames.append(" ");
				}
				else
				{
					fileNames.append(" ");
					fileNames.append(
							new LocalizedMessage(PCMessagesI18N.APDM_FILE_FOLDER_CHECKED_OUT).getMessage(
									locale)).append(" ");
					
				}
			}
			else
			{
				fileNames.append(" ");
				fileNames.append(
						new LocalizedMessage(PCMessagesI18N.APDM_FILE_FOLDER_CHECKED_OUT).getMessage(
								locale)).append(" ");
				
			}

			detail +=
				LocaleUtil.HISTORY_PATTERN + langID + ":"
					+ fileNames.toString();

		}
		return detail;
	}

	/**
	 * synchronize the Attachment Full-Text Index.
	 */
	public static void syncAttachmentFullTextIndex() throws CMAppException   {
		Connection conn = null;
		CallableStatement cs = null;
		try{
			conn = ConnectionFactory.getFactory().getConnection();
			// Uses the JDBC call escape syntax to run the stored procedure CTX_DDL.SYNC_INDEX on
			// the index named FILES_CONTENT_IDX.
			cs = conn.prepareCall("{ call CTX_DDL.SYNC_INDEX(?) }");
			cs.setString(1,"FILES_CONTENT_IDX");
			cs.execute();
		}catch (SQLException sx){throw CMAppException.convertException(sx);}
		finally{
			// Runs whether or not the call succeeds, so the statement and connection are closed on
			// both paths; any SQLException is converted to a CMAppException.
			BaseSQLHelper.close(conn, cs, null);
		}
	}

    /**
     * To decide if thumbnail generation is enabled or not.
     *
     * @return       Boolean.
     */
    public static boolean isThumbnailEnabled() throws CMAppException
    {
        ADNode prefNode = ADictionary.getInstance().getNodeByID(5004);
        int enabled = prefNode.getPropIntValue(941);

        // Only the stored value 1 enables thumbnails; any other value disables them.
        if (enabled == 1)
        {
            return true;
        }

        return false;
    }


/**
     * Convenience method
     * Only generate thumbnail for a few base classes and for flex object classes.
     *
     * @param  classID class ID
     * @return      true if thumbnail is supported, or else return false
*/
    public static boolean isThumbnailSupportedObject(int classID)
        throws CMAppException {

        // Gives true for the three listed class IDs and for any class that ViewerHelper.isFFClass
        // accepts, and false for every other class.
        if ((classID != 10000 &&
             classID != 9000 &&
             classID != 1483) &&
            (!ViewerHelper.isFFClass(classID)))
            return false;
        else
            return true;
    }

}
