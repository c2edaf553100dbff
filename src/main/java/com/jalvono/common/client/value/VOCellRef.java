package com.jalvono.common.client.value;

/**
 * Agile tree table cell type VOCellRef base class
 */
public class VOCellRef extends VOCellID implements Instantiated
{
    /**
     * Agile classID
     */
    protected int m_classID;

    /**
     * Agile subclass ID
     */
    protected int m_subClassID;


    /**
     * Constructs a reference with class, subclass and object ID
     */
    public VOCellRef(int classID, int subClassId, int id)
    {
        super(id);
        m_classID = classID;
        m_subClassID = subClassId;
    }


    /**
     * Constructs a reference with class and object ID
     */
    public VOCellRef(int classID, int id)
    {
        super(id);
        // The subclass ID stays 0 when only a class ID is given.
        m_classID = classID;
    }


    /**
     * get classID
     */
    public int getClassID()
    {
        return m_classID;
    }


    /**
     * get subClassID
     */
    public int getSubClassID()
    {
        return m_subClassID;
    }


    /**
     * compare to another object
     */
    public int compareTo(Object o)
    {
        if (o != null)
        {
            if (o instanceof VOCellRef)
            {
                // IDs are compared only when both refs share a class; otherwise the whole ref goes
                // to VOCellID.compareTo.
                if (((VOCellRef)o).m_classID == m_classID)
                {
                    return super.compareTo(new Integer(((VOCellRef)o).m_id));
                }
            }

            return super.compareTo(o);
        }

        // Null is never comparable and throws instead of returning an ordering.
        throw new ClassCastException();
    }


    /**
     * Returns true if the object is an instance of this class
     * or of one of its subclasses
     */
    public boolean isInstanceOf(int classId)
    {
        return ( m_classID == classId );
    }
}
