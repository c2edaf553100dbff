package com.jalvono.admin.client.remote;

import com.jalvono.admin.client.value.History;
import com.jalvono.admin.client.value.History2;
import com.jalvono.admin.client.value.History80;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote EJB interface for admin history; History, History2 and History80 are separate record
 * types behind separate calls.
 */
public interface AdminHistorySession extends EJBObject
{
	public History[] getHistory(long user_id) throws java.rmi.RemoteException;
	public History80[] get80History(long user_id) throws java.rmi.RemoteException;
	/**
	 * Sorted variant of getHistory(user_id, classID).
	 */
	public History[] getSortedHistory(long user_id, int classID) throws java.rmi.RemoteException;
	public History[] getHistory(long user_id, int classID) throws java.rmi.RemoteException;
	public History[] getHistory(long user_id, int classID, int tabID) throws java.rmi.RemoteException;
	/**
	 * Same class and tab scope as getHistory, but returns the MISC history records.
	 */
	public History[] getMISCHistory(long user_id, int classID, int tabID) throws java.rmi.RemoteException;

	public History2[] getHistory2(long user_id) throws java.rmi.RemoteException;
	public History2[] getSortedHistory2(long user_id, int classID) throws java.rmi.RemoteException;
	public History2[] getHistory2(long user_id, int classID) throws java.rmi.RemoteException;
	public History2[] getHistory2(long user_id, int classID, int tabID) throws java.rmi.RemoteException;
	public History2[] getMISCHistory2(long user_id, int classID, int tabID) throws java.rmi.RemoteException;

	/**
	 * Purges history; this cannot be undone through this interface.
	 */
	public void purgeHistory(long user_id) throws java.rmi.RemoteException;
}
