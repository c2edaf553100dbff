/*
 * Remote EJB interface for reading and purging history records. Reads come in two parallel
 * families, one returning History and one returning History2, each with all, sorted, by owner, by
 * owner and context, and MISC forms; get80History returns History80 instead. Every call takes a
 * long session token and declares only RemoteException.
 */
package com.jalvono.admin.client.remote;

import com.jalvono.admin.client.value.History;
import com.jalvono.admin.client.value.History2;
import com.jalvono.admin.client.value.History80;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface AdminHistorySession extends EJBObject
{
	public History[] getHistory(long sessionToken) throws java.rmi.RemoteException;
	public History80[] get80History(long sessionToken) throws java.rmi.RemoteException;
	/**
	 * Sorted variant of getHistory(sessionToken); columnID picks the column to sort by.
	 */
	public History[] getSortedHistory(long sessionToken, int columnID) throws java.rmi.RemoteException;
	public History[] getHistory(long sessionToken, int ownerID) throws java.rmi.RemoteException;
	public History[] getHistory(long sessionToken, int ownerID, int context) throws java.rmi.RemoteException;
	/**
	 * Returns the MISC history records of the given item of the given class.
	 */
	public History[] getMISCHistory(long sessionToken, int itemID, int clzID) throws java.rmi.RemoteException;

	/**
	 * Mirrors the History methods above one for one, with the same arguments but History2 results.
	 */
	public History2[] getHistory2(long sessionToken) throws java.rmi.RemoteException;
	public History2[] getSortedHistory2(long sessionToken, int columnID) throws java.rmi.RemoteException;
	public History2[] getHistory2(long sessionToken, int ownerID) throws java.rmi.RemoteException;
	public History2[] getHistory2(long sessionToken, int ownerID, int context) throws java.rmi.RemoteException;
	public History2[] getMISCHistory2(long sessionToken, int itemID, int clzID) throws java.rmi.RemoteException;

	/**
	 * Returns void, so the caller gets no count of the records removed.
	 */
	public void purgeHistory(long sessionToken) throws java.rmi.RemoteException;
}
