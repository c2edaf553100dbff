/*
 * Builds a privilege matrix for the admin client. Its columns are the non-obsolete privilege types
 * from 1 to 58, named from a dictionary list. Its rows are the object nodes in m_objects, and the
 * last row carries localized "no object" text. The constructor leaves every flag false; callers
 * then mark cells through setPrivilege and read the result with getMatrix.
 */
package com.jalvono.admin.server.rolepriv;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.PrivilegeMatrix;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;

/**
 * @exclude
 */
public class PrivMatrixServer
{
    private PrivilegeMatrix m_matrix;

    public PrivMatrixServer(IClientContext ctx) throws AdminException
    {
        IntArray obsoletePrivs = ADPriv.getObsoleteTypes();

        // The loop below visits types 1 through 58, so this is 58 minus the obsolete count. It
        // holds only if each obsolete type lies in that range and is counted once.
        int totalPrivs = 59 - (obsoletePrivs.size() + 1);
        IDName[] privTypes = new IDName[totalPrivs];

        //build priv types array
        int privTypeID = 0;
        for (int i = 1; i < 59; i++)
        {
            if (ADPriv.getObsoleteTypes().contains(i))
            {
                continue;
            }

            // privTypeID counts only the types that are kept, so the array stays packed: if type 5
            // is obsolete, type 6 lands at index 4.
            privTypeID++;
            String privName = ADictionary.getList(705).getListItemValueByID(i);

            privTypes[privTypeID - 1] = new IDName(i, privName);
        }

        //build objects array
        IDName[] objects = new IDName[m_objects.length];

        // Stops one short, because the last slot is named by the message lookup below rather than
        // by a dictionary node.
        for (int i = 0; i < objects.length - 1; i++)
        {
            ADNode node = ADictionary.getInstance().getNodeByID(m_objects[i]);
            objects[i] = new IDName(m_objects[i], node.getName());
        }

        String noObjString = "";
        try
        {
            noObjString = ctx.getMessageText("ADMIN_NOOBJECT");
        }
        catch(CMAppException e)
        {
            // A failed message lookup aborts construction, wrapped as an AdminException.
            throw new AdminException(e);
        }

        objects[objects.length - 1] = new IDName(m_objects[objects.length - 1], noObjString);

        // One row per object and one column per privilege type, all false until setPrivilege is
        // called.
        boolean[][] flags = new boolean[objects.length][privTypes.length];


        m_matrix = new PrivilegeMatrix(privTypes, objects, flags);
    }
    
    public void setPrivilege(int privType, int objectID)
    {
        m_matrix.setFlag(privType, objectID);
    }
    
    public PrivilegeMatrix getMatrix()
    {
        return m_matrix;
    }

    //the order is VERY IMPORTANT; the last entry stands for "no object"
    private static final int m_objects[] = {
    6000,
    7000,
    8000,
    11000,
    11907,
    1450,
    3122,
    1483,
    1442,
    11760,
    11605,
    11885,
    11761,
    12662,
    901,
    6159,
    6367,
    4878,
    4895,
    4428,
    10516,
    10309,
    3091,
    8010,
    8020,
    8030,
    0
    };



}
