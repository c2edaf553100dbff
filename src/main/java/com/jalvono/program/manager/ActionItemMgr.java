package com.jalvono.program.manager;

import com.jalvono.program.common.ProgramDB;
import com.jalvono.program.valueobject.ActionItemVO;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the action items of objects (ACTION_ITEM).
 */
public class ActionItemMgr
{
    private static final ActionItemMgr INSTANCE = new ActionItemMgr();

    /**
     * NVL makes a null STATUS read as 0. The column order here must match toVOs.
     */
    private static final String SELECT = "SELECT ID, OBJECT_ID, OBJECT_CLASS, NVL(STATUS, 0), SUBJECT FROM ACTION_ITEM";

    private ActionItemMgr()
    {
    }

    public static ActionItemMgr getInstance()
    {
        return INSTANCE;
    }

    /** The action items of the object. */
    public List getActionItems(int objectId, int objectClass) throws CMAppException
    {
        // Ordered by ID. An object with no items gives an empty list, not null.
        return toVOs(ProgramDB.query(SELECT + " WHERE OBJECT_ID = ? AND OBJECT_CLASS = ? ORDER BY ID",
            new Object[] {new Integer(objectId), new Integer(objectClass)}));
    }

    /**
     * The action item with the id of an object of the class, null if there is none.
     *
     * @param version unused version of the item
     */
    public ActionItemVO getActionItem(int objectClass, Long id, int version) throws CMAppException
    {
        // The class is matched as well as the id, so an item id that belongs to another class
        // yields null.
        List list = toVOs(ProgramDB.query(SELECT + " WHERE ID = ? AND OBJECT_CLASS = ?", new Object[] {id, new Integer(objectClass)}));
        return list.isEmpty() ? null : (ActionItemVO) list.get(0);
    }

    static List toVOs(List rows)
    {
        // Each row maps in SELECT order: id, object id, class, status, subject.
        List list = new ArrayList(rows.size());
        for (int i = 0; i < rows.size(); i++)
        {
            Object[] r = (Object[]) rows.get(i);
            list.add(new ActionItemVO(ProgramDB.toLong(r[0]), ProgramDB.toInt(r[1]), ProgramDB.toInt(r[2]), ProgramDB.toInt(r[3]),
                (String) r[4]));
        }
        return list;
    }
}
