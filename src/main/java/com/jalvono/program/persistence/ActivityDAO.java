package com.jalvono.program.persistence;

import com.jalvono.program.common.ProgramDB;
import com.jalvono.util.exception.CMAppException;

import java.util.List;

/**
 * DAO of activities (ACTIVITY).
 */
public class ActivityDAO
{
    /** The id of the not deleted activity with the number (NAME), 0 if there is none. */
    public long findObjectByActivityNumber(String number) throws CMAppException
    {
        List rows = ProgramDB.query("SELECT ID FROM ACTIVITY WHERE NAME = ? AND NVL(DELETE_FLAG, 0) = 0", new Object[] {number});
        return rows.isEmpty() ? 0 : ProgramDB.toLong(((Object[]) rows.get(0))[0]);
    }
}
