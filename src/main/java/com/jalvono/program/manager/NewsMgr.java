package com.jalvono.program.manager;

import com.jalvono.program.common.ProgramDB;
import com.jalvono.util.exception.CMAppException;

import java.util.List;

/**
 * Reads the news of objects (NEWS).
 */
public class NewsMgr
{
    private static final NewsMgr INSTANCE = new NewsMgr();

    private NewsMgr()
    {
    }

    public static NewsMgr getInstance()
    {
        return INSTANCE;
    }

    /** The news of the object, each an Object[]{id, title}, newest first. */
    public List getNews(int objectId, int objectClass) throws CMAppException
    {
        // Rows are returned raw as Object[]{ID, TITLE}. ID DESC puts the highest id first.
        return ProgramDB.query("SELECT ID, TITLE FROM NEWS WHERE OBJECT_ID = ? AND OBJECT_CLASS = ? ORDER BY ID DESC",
            new Object[] {new Integer(objectId), new Integer(objectClass)});
    }
}
