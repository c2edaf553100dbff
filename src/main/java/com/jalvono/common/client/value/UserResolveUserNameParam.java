/*
 * Carries the inputs for a user-name lookup: a name string with its delimiter, flags choosing
 * whether users and user groups are included, a sort order, optional class and attribute IDs, and
 * an optional BitSet of search options. The constructors fix the core inputs. returnAll,
 * maxRowToClient, includeInactiveUser and the search options can be set afterwards. Each getter
 * returns its field exactly as stored, and no value is checked anywhere in the class.
 */
package com.jalvono.common.client.value;

import java.io.Serializable;
import java.util.BitSet;

/**
 * Parameter object for resolving user names.
 */
public class UserResolveUserNameParam implements Serializable
{
	private String userName;
	private String delimiter;
	private boolean includeUserGroup;
	private boolean includeUser;
	private int sortOrder;
	/**
	 * Stays 0 when one of the constructors without class and attribute IDs is used; attID behaves
	 * the same way.
	 */
	private int classID; 
	private int attID;
	/**
	 * No constructor sets returnAll, maxRowToClient or includeInactiveUser, so they start as
	 * false, 0 and false until their setters run.
	 */
	private boolean returnAll;
	private int maxRowToClient;
        private boolean includeInactiveUser;

        /**
         * Stored and returned by reference, not copied, so bits a caller changes on the BitSet
         * after passing it in show through getSpecificSearchOptions. It is null when a constructor
         * without it was used and setSpecificSearchOptions was never called.
         */
        private BitSet m_specificSearchOptions;

    /**
     * constructor without class and attribute IDs.
     * @param userName String
     * @param delimiter String
     * @param includeUserGroup boolean
     * @param includeUser boolean
     * @param sortOrder int
     */
    public UserResolveUserNameParam(String userName,
                                    String delimiter,
                                    boolean includeUserGroup,
                                    boolean includeUser,
                                    int sortOrder)
    {
        // Delegates with null search options and leaves classID and attID at 0.
        this(userName, delimiter, includeUserGroup, includeUser, sortOrder, null);
    }

    public UserResolveUserNameParam(String userName,
                                    String delimiter,
                                    boolean includeUserGroup,
                                    boolean includeUser,
                                    int sortOrder, BitSet specificSearchOptions)
    {
        this.userName = userName;
        this.delimiter = delimiter;
        this.includeUserGroup = includeUserGroup;
        this.includeUser = includeUser;
        this.sortOrder = sortOrder;
        this.m_specificSearchOptions = specificSearchOptions;
    }
	
    /**
     * constructor with class and attribute IDs.
     * @param userName String
     * @param delimiter String
     * @param classID int
     * @param attID int
     * @param includeUserGroup boolean
     * @param includeUser boolean
     * @param sortOrder int
     */
    public UserResolveUserNameParam(String userName,
                                    String delimiter,
                                    int classID,
                                    int attID,
                                    boolean includeUserGroup,
                                    boolean includeUser,
                                    int sortOrder)
    {
        // Delegates with null search options while keeping the given class and attribute IDs.
        this(userName, delimiter, classID, attID, includeUserGroup, includeUser, sortOrder, null);
    }

    public UserResolveUserNameParam(String userName,
                                    String delimiter,
                                    int classID,
                                    int attID,
                                    boolean includeUserGroup,
                                    boolean includeUser,
                                    int sortOrder, BitSet specificSearchOptions)
    {
        this.userName = userName;
        this.delimiter = delimiter;
        this.classID = classID;
        this.attID = attID;
        this.includeUserGroup = includeUserGroup;
        this.includeUser = includeUser;
        this.sortOrder = sortOrder;
        this.m_specificSearchOptions = specificSearchOptions;
    }

    /**
     * @param flag boolean
     */
    public void setReturnAll(boolean flag)
    {
        this.returnAll = flag;
    }

    /**
     * for the client side to set the maxRowToClient
     * @param maxRowToClient int
     */
    public void setMaxRowToClient(int maxRowToClient)
    {
        this.maxRowToClient = maxRowToClient;
    }

    public String getUserName()
    {
        return userName;
    }
    public String getDelimiter()
    {
        return delimiter;
    }
    public boolean getIncludeUserGroup()
    {
        return includeUserGroup;
    }
    public boolean getIncludeUser()
    {
        return includeUser;
    }
    public int getSortOrder()
    {
        return sortOrder;
    }
    public int getClassID()
    {
        return classID;
    }
    public int getAttID()
    {
        return attID;
    }

    public boolean getReturnAll()
    {
        return returnAll;
    }

    public int getMaxRowToClient()
    {
        return maxRowToClient;
    }

    public void setIncludeInactiveUser(boolean b)
    {
        // Not part of any constructor, so a lookup built from this object asks for inactive users
        // only after this is called with true.
        this.includeInactiveUser = b;
    }

    public boolean getIncludeInactiveUser()
    {
        return includeInactiveUser;
    }

    public BitSet getSpecificSearchOptions()
    {
        return m_specificSearchOptions;
    }

    public void setSpecificSearchOptions(BitSet specificSearchOptions)
    {
        m_specificSearchOptions = specificSearchOptions;
    }
}
