/*
 * Purges a list of files from one or more content services on a background thread, then deletes
 * any related files one at a time. The services are handled in array order, and each gets the same
 * purge and delete calls. If a service throws, the error is printed to standard output and the
 * loop moves on, so one unreachable server does not stop the purge on the rest.
 */
package com.jalvono.pc.cmserver.attachment;

import com.jalvono.util.StringArray;
import com.jalvono.webfs.client.ContentService;

public class PurgeThread extends Thread {
	private ContentService [] cs = null;
    private StringArray m_fileIDs;
    private StringArray m_filenames;
    /**
     * Stays null when a constructor without related files is used; run then skips the delete step.
     */
    private String[] relatedFiles = null;
	public PurgeThread(ContentService cs, StringArray m_fileIDs, StringArray m_filenames)
	{
		this.cs = new ContentService[]{cs};
		this.m_fileIDs = m_fileIDs;
		this.m_filenames = m_filenames;
	}
	
	public PurgeThread(ContentService cs, StringArray m_fileIDs, StringArray relatedFiles, StringArray m_filenames)
	{
		this.cs = new ContentService[]{cs};
		this.m_fileIDs = m_fileIDs;
		this.m_filenames = m_filenames;
		// The related-files argument must not be null in the four-argument constructors, because
		// it is turned into an array here.
		this.relatedFiles = relatedFiles.toArray();
	}
	
	public PurgeThread(ContentService[] cs, StringArray m_fileIDs, StringArray m_filenames)
	{
		this.cs = cs;
		this.m_fileIDs = m_fileIDs;
		this.m_filenames = m_filenames;
	}
	
	public PurgeThread(ContentService[] cs, StringArray m_fileIDs, StringArray relatedFiles, StringArray m_filenames)
	{
		this.cs = cs;
		this.m_fileIDs = m_fileIDs;
		this.m_filenames = m_filenames;
		this.relatedFiles = relatedFiles.toArray();
	}
	
	@Override
	public void run() {
		for (int i=0 ;i < cs.length; i++)
		{	try
			{
				// The purge call is skipped when there are no file IDs, but related files are
				// still deleted.
				if(m_fileIDs.size() > 0)
					cs[i].purge("", m_fileIDs.toArray(), m_filenames.toArray());
				if(relatedFiles!=null) {
					for(int j=0;j<relatedFiles.length;j++) {
						// Each delete has its own try, so one failed related file does not skip
						// the ones after it or the next service.
						try {
							cs[i].delete("", relatedFiles[j], false);
						} catch (Exception e) {
							continue;//ignore
						}
					}
				}
			}
			catch (Exception ex)
			{	System.out.println("" + cs[i].toString() + " is down");
			}
		}
	}
}
