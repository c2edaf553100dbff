/*
 * Groups VOFolder instances into one batch and hands out the action numbers they share. addFolder
 * links each folder back to this object, and each folder's action methods take their order from
 * getNextSeq.
 */
package com.jalvono.common.client.value;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class contains a list of VOFolder objects, used to generate folder actions.
 */
public class VOFolders implements Serializable{
	List m_folders;
	int actionSeq = 0;

	public VOFolders(){
	    m_folders = new ArrayList();
	}

	/**
	 * @param folder The folder to add; this becomes its parent.
	 */
	public void addFolder(VOFolder folder) {
		m_folders.add(folder);
		folder.setParent(this);
	}
	
    /**
     * List.contains matches by equals, which VOFolder does not override, so only the same instance
     * counts.
     */
    public boolean contains(VOFolder folder) {
        return m_folders.contains(folder);
    }

    /**
     * Linear search by ID. With duplicate IDs, getVOFolderByID returns the first folder added, and
     * it returns null when none matches.
     */
    public boolean contains(int folderID) {
        for(Iterator it = m_folders.iterator();it.hasNext();){
            VOFolder voFolder = (VOFolder)it.next();
            if(voFolder.getFolderID() == folderID){
                return true;
            }	        
        }
        return false;
    }

    public VOFolder getVOFolderByID(int folderID) {
        for(Iterator it = m_folders.iterator();it.hasNext();){
            VOFolder voFolder = (VOFolder)it.next();
            if(voFolder.getFolderID() == folderID){
                return voFolder;
            }	        
        }
        return null;
    }
    
    public List getFolders() {
		return m_folders;
	}
    
    /**
     * Returns the current value and then increments it, so the first call gives 0. It is
     * synchronized so two callers never get the same number.
     */
    public synchronized int getNextSeq(){
        return actionSeq++;
    }	
}
