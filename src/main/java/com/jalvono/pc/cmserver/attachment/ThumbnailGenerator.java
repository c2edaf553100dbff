/*
 * Generates a thumbnail for one queued entry. It looks up the attachment service, asks it for the
 * viewer file details of the object at the given version, and fills in the file's
 * cross-references. The file server then renders the thumbnail, and the new id is recorded against
 * the object through the service. The method returns that id string, or null when rendering gives
 * no id, the service returns no id, or any Throwable occurs; the Throwable is printed, not
 * rethrown.
 */
package com.jalvono.pc.cmserver.attachment;

import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.viewer.integration.service.DMSViewerFileInfo;
import com.jalvono.viewer.integration.service.FileRef;
import com.jalvono.viewer.thumbnail.ThumbnailID;
import com.jalvono.webfs.client.IFSLocator;

import java.util.List;

/**
 * Class with the implementation for thumbnail generation
 */
public class ThumbnailGenerator {

	/**
	 * implementation for thumbnail generation
	 * @param info object containing thumbnail info
	 * @return ThumbnailID for the new thumbnail image
	 */
	public static String doIT(ThumbnailGenerationInfo info) {

			String result = null;
			info.getUserID();
			CMObjectID objID = info.getObjID();
			CMObjectKey changeKey = info.getChangeKey();
			int fileFolderVersion = info.getFileFolderVersion();
			String thumbnailID = info.getThumbnailIDStr();
			IClientContext context = info.getContext();

			try {

				// Only the id string is known here, so the other four constructor arguments are
				// null.
				com.jalvono.viewer.thumbnail.ThumbnailID inputThumbID = new com.jalvono.viewer.thumbnail.ThumbnailID(
						thumbnailID, null, null, null, null);
				AttachmentService attachmentService = (AttachmentService) ServiceLookup
						.getService(6159);
				
				DMSViewerFileInfo fileInfo = attachmentService
						.getThumbnailDetails(context, objID, changeKey,
								fileFolderVersion, inputThumbID);
				
				fileInfo.getFileType();
				List xRef = attachmentService.getXref(context, fileInfo);
				fileInfo.setxRef((FileRef[]) xRef.toArray(new FileRef[0]));				
				ThumbnailID outputThumbnailID = IFSLocator.getFileServer()
						.generateThumbnail(fileInfo);
				if (outputThumbnailID != null) {
					int key = 0;
					// A version of -1 selects the change key's object id as the key. For example,
					// version 3 gives key 3, while -1 with a change key whose object id is 812
					// gives 812.
					if (fileFolderVersion != -1) {						
						key = fileFolderVersion;
					} else {
						key = changeKey.getObjID();
					}
					
					ThumbnailID finalThumbnailID = attachmentService
							.setUpdateThumbnail(context, objID, key, inputThumbID,
									outputThumbnailID);
					if(finalThumbnailID!=null)
						result = finalThumbnailID.getThumbnailID();
				}

			} catch (Throwable ex) {
				ex.printStackTrace();
			}
			return result;
	}

}
