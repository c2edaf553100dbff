package com.jalvono.admin.metadata;

import com.jalvono.util.exception.CMDebugException;

/**
 * This class represents a primary key object. 
 * Ids are normally integer values represented by <code>java.lang.Number</code> objects.
 */
public class PrimaryKey extends AbstractDataObject implements IPrimaryKey {

    /**
     * Normally a Number. setId accepts any Object, including null.
     */
    Object id;

    /**
     * Constructs a PrimaryKey where the id is NULL.
     */
    public PrimaryKey() {
    }

    /**
     * Constructs a PrimaryKey object using the specified Number object.
     * @param id the id
     */
    public PrimaryKey(Number id) {
        this.id = id;
    }

    /**
     * Constructs a PrimaryKey object using the specified long primitive value.
     * @param id the id
     */
    public PrimaryKey(long id) {
        this.id = new Long(id);
    }

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        if (id != null && !(id instanceof Number)) {
            // For now assume all ids are numbers!
        }
        this.id = id;
    }

    /**
     * Obtain the id as a Long if possible.
     * @return the Long value, or null if the id is null
     * @throws CMDebugException if id is not null and not a Long.
     */
    public Long getLong() {
        if (id == null)
            return null;
        else if (id instanceof Long)
            return (Long)id;
        else
            throw new CMDebugException("Not a Long primary key.");
    }

    /**
     * Obtain the id as a long if possible.
     * @return the long value, or 0 if the id is null
     * @throws CMDebugException if id is not null and not a Number.
     * @see java.lang.Number#longValue()
     */
    public long longValue() {
        if (id == null)
            return 0;
        else if (id instanceof Number)
            return ((Number)id).longValue();
        else
            throw new CMDebugException("Not a numeric primary key.");
    }

    /**
     * Obtain the id as an int if possible.
     * @return the long value cast to int
     * @throws CMDebugException if id is not null and not a Number.
     * @see #longValue()
     */
    public int intValue() {
        // Narrowing cast: ids outside the int range wrap around.
        return (int)longValue();
    }

    @Override
    public int hashCode() {
        // Numeric ids hash by longValue, matching equals, so equal keys of any Number type hash alike.
        if (id instanceof Number) {
            long value = ((Number)id).longValue();
            return (int)(value ^ (value >>> 32));
        }
        return (id != null) ? id.hashCode() : -1;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        else if (this == object) {
            return true;
        }
        else if (object instanceof PrimaryKey) {
            PrimaryKey pk = (PrimaryKey)object;
            // Identical references, including both ids being null, are equal.
            if (this.id == pk.id) {
                return true;
            }
            else if ((this.id == null) || (pk.id == null)) {
                return false;
            }
            else {
                if (this.id instanceof Number && pk.id instanceof Number) {
                    // Numbers compare by longValue, so Long 5 equals Integer 5. Fractions are
                    // truncated, so 5.7 equals 5.
                    return ((Number)this.id).longValue() == ((Number)pk.id).longValue();
                }
                else {
                    return id.equals(pk.id);
                }
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return String.valueOf(id);
    }

}
