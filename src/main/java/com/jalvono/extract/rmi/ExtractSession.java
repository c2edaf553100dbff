package com.jalvono.extract.rmi;

import com.jalvono.ifs.rmi.FileData;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the extraction session bean: extracts objects into a package file and
 * streams it to the client.
 */
public interface ExtractSession extends EJBObject
{
    /**
     * Extracts the objects into a package.
     *
     * @return the id of the package
     */
    public String extractPDX(long sessionID, ExtractObjID[] objects, String filter, String options)
            throws CMAppException, RemoteException;

    /** Opens the package for reading; false if there is no such package. */
    public boolean open(long sessionID, String packageGUID) throws CMAppException, RemoteException;

    /** Reads the next chunk of at most <code>maxLength</code> bytes; null or length -1 at the end. */
    public FileData read(long sessionID, int maxLength) throws CMAppException, RemoteException;

    /** Closes the package; with <code>delete</code> it is removed. */
    public void close(long sessionID, boolean delete) throws CMAppException, RemoteException;
}
