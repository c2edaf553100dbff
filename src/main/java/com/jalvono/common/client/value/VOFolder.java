/*
 * Records edits to one folder as an ordered list of actions, next to the folder's current
 * children. Each action method builds a VOAction, stamps it with the next number from the owning
 * VOFolders and appends it to m_actions. So a folder must first be passed to VOFolders.addFolder,
 * which sets its parent, before any action is recorded. Because the counter lives in the parent,
 * actions recorded on all folders of one VOFolders share one rising order.
 */
package com.jalvono.common.client.value;

import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMClientException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This class helps client to generate folder actions 
 * 
 * 
 */
public class VOFolder implements Serializable{	
	int m_folderID;	
	/**
	 * VOAction entries in the order they were recorded. getActions returns this same list, so
	 * anything a caller adds directly gets no sequence number.
	 */
	List m_actions;
	/**
	 * CMObjectID keys of the folder's contents. Both addChild forms append without checking for
	 * duplicates.
	 */
	List m_children;
	VOFolders m_parent;

	public VOFolder(int folderID){
	    m_folderID = folderID;
	    m_actions = new ArrayList();
	    m_children = new ArrayList();
	}

	/**
	 * @return Returns the parent.
	 */
	public VOFolders getParent() {
		return m_parent;
	}

	/**
	 * @param parent The parent to set.
	 */
	public void setParent(VOFolders parent) {
		m_parent = parent;
	}

	/**
	 * @return Returns the m_folderID.
	 */
	public int getFolderID() {
		return m_folderID;
	}

	/**
	 * @param folderID The m_folderID to set.
	 */
	public void setFolderID(int folderID) {
		m_folderID = folderID;
	}

	/**
	 * @return Returns the m_actions.
	 */
	public List getActions() {
		return m_actions;
	}

	/**
	 * @param actions The m_actions to set.
	 */
	public void setActions(List actions) {
		m_actions = actions;
	}

	/**
	 * @return Returns the m_children.
	 */
	public List getChildren() {
		return m_children;
	}

	/**
	 * @param children The m_children to set.
	 */
	public void setChildren(List children) {
		m_children = children;
	}

    /**
     * The object ID comes first here, but CMObjectID takes the class ID first, so the two are
     * swapped when the key is built.
     */
    public void addChild(int objectID, int classID) {
        m_children.add(new CMObjectID(classID, objectID));
    }

    public void addChild(CMObjectID objectKey) {
        m_children.add(objectKey);
    }

    // action types: 0 create, 1 remove, 2 rename, 3 move, 4 save as search; class 4 is a folder
    public void createFolder(int folderID, String folderName) throws CMClientException
	{
	    // m_parent is used directly here, with no check, so the folder must already belong to a
	    // VOFolders.
	    VOAction action = new VOAction(0, folderID, 4 ,folderName);
	    // If folder A records a removal and then folder B a creation under the same VOFolders,
	    // they get orders 0 and 1. A's next action then gets 2.
	    action.setActionOrder(m_parent.getNextSeq());
	    m_actions.add(action);
	}
	
	public void saveAsSearch(int srcObjectID, int srcClassID, int newObjectID, boolean isReference, String searchName) throws CMClientException
	{
	    // Unlike the other actions, this one carries both the source object and the new object's
	    // ID, along with the isReference flag.
	    VOAction action = new VOAction(4, srcObjectID, srcClassID, newObjectID, isReference, searchName);
	    action.setActionOrder(m_parent.getNextSeq());
	    m_actions.add(action);
	}
	
	public void removeObject(int objectID, int classID) throws CMClientException
	{
	    VOAction action = new VOAction(1, objectID, classID);
	    action.setActionOrder(m_parent.getNextSeq());
	    m_actions.add(action);
	}
    /**
     * Works like the int form but reads the ID and class from the key.
     */
    public void removeObject(CMObjectID objectKey) throws CMClientException
	{
	    VOAction action = new VOAction(1, objectKey.getObjectID(), objectKey.getObjClass());
	    action.setActionOrder(m_parent.getNextSeq());
	    m_actions.add(action);
	}
    
	public void renameObject(int objectID, int classID, String newObjectName) throws CMClientException
	{
	    VOAction action = new VOAction(2, objectID, classID ,newObjectName);
	    action.setActionOrder(m_parent.getNextSeq());
	    m_actions.add(action);
	}
	
    public void renameObject(CMObjectID objectKey, String newObjectName) throws CMClientException
	{
	    VOAction action = new VOAction(2, objectKey.getObjectID(), objectKey.getObjClass() ,newObjectName);
	    action.setActionOrder(m_parent.getNextSeq());
	    m_actions.add(action);
	}
	
	public void moveObject(int objectID, int classID, int oldFolderID) throws CMClientException
	{
	    // The action stores only the folder the object leaves. The folder whose action list
	    // receives the action is the destination.
	    VOAction action = new VOAction(3, objectID, classID, oldFolderID);
	    action.setActionOrder(m_parent.getNextSeq());
	    m_actions.add(action);
	}
	
    public void moveObject(CMObjectID objectKey, int oldFolderID) throws CMClientException
	{
	    VOAction action = new VOAction(3, objectKey.getObjectID(), objectKey.getObjClass(), oldFolderID);
	    action.setActionOrder(m_parent.getNextSeq());
	    m_actions.add(action);
	}
	/**
	 * These overloads also pass a name for the moved object, so the move and the new name travel
	 * in one action.
	 */
	public void moveObject(int objectID, int classID, int oldFolderID, String objectName) throws CMClientException
	{
	    VOAction action = new VOAction(3, objectID, classID, oldFolderID, objectName);
	    action.setActionOrder(m_parent.getNextSeq());
	    m_actions.add(action);
	}
    public void moveObject(CMObjectID objectKey, int oldFolderID, String objectName) throws CMClientException
	{
	    VOAction action = new VOAction(3, objectKey.getObjectID(), objectKey.getObjClass(), oldFolderID, objectName);
	    // This overload goes through getNextSeq. A missing parent therefore raises a
	    // CMClientException with a message, not a NullPointerException.
	    action.setActionOrder(getNextSeq());
	    m_actions.add(action);
	}

	
    /**
     * Throws a converted CMClientException when the folder has not been added to a VOFolders.
     * Otherwise it returns the parent's shared counter value.
     */
    private int getNextSeq() throws CMClientException{
        if(m_parent == null){
            throw CMClientException.convertException(new Exception("Please add this VOFolder to VOFolders first!"));
        }
        return m_parent.getNextSeq();
    }

    public static void main(String[] args) throws Exception{
	    int myBookmarks = 1000;
	    int folderA = 2000;
	    int folderB = 3000;
	    
	    int queryA = 4000;
	    int queryB = 5000;
	    int queryC = 6000;
	    int queryD = 7000;

	    int newFolderC = -1;
	    int newFolderD = -2;
	    
	    // class 4 is a folder, class 5 a query
	    VOFolder folderMyBookmarks = new VOFolder(myBookmarks);
	    folderMyBookmarks.removeObject(queryB, 5);
	    folderMyBookmarks.createFolder(newFolderC, "NewFolderC");
	    folderMyBookmarks.moveObject(queryA, 5, folderA, "QueryA-New");
	    folderMyBookmarks.addChild(folderB, 4);
	    folderMyBookmarks.addChild(folderA, 4);
	    folderMyBookmarks.addChild(newFolderC, 4);
	    folderMyBookmarks.addChild(queryA, 5);
	    
	    VOFolder folderNewFolderC = new VOFolder(newFolderC);
	    folderNewFolderC.createFolder(newFolderD, "NewFolderD");
	    folderNewFolderC.moveObject(queryD, 5, myBookmarks, "QueryD-New");
	    folderNewFolderC.addChild(queryD, 5);
	    folderNewFolderC.addChild(newFolderD, 4);
	    
	    List parameters = new ArrayList();
	    parameters.add(folderMyBookmarks);
	    parameters.add(folderNewFolderC);
	}
}
