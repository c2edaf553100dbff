package com.jalvono.admin.server;

import com.jalvono.admin.criteria.expression.Evaluatable;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public interface ICMObjectValue extends Evaluatable {

    /**
     * Get value that corresponds to the given dictionary attribute.
     *
     * @param attID the attribute ID
     * @return An array of string values for the attribute.
     * @throws com.jalvono.util.exception.CMAppException
     */
    public String[] getValueByAtt(int attID) throws CMAppException;
    
    /**
     * Used for criteria evaluation, alongside getValueByAtt.
     */
    public String[] getValueByAttForCriteria(int attID) throws CMAppException;

    public int getSubClass();

    public int getObjClass();

    public int getSuperClass();

    public int getObjID();

    public int getCreateUser();

    public int getOwnerID();

    public int getDeleteagedOwnerID();

    /**
     * Returns the object that holds the value for attID.
     */
    public ICMObjectValue getObjectForAtt(int attID);

    int getWorkflowId(IClientContext c);

    /**
     * Get the list of role IDs associated with the given "object".
     * @param paramRoleAssignType - roles to fetch - 0 to fetch all
     * @return - list of role IDs associated with the "object"
     * @throws com.jalvono.util.exception.CMAppException
     */
    int[] getObjectSpecificRoles(int paramRoleAssignType) throws CMAppException;

    CMObjectID getCMObjectID() throws CMAppException;


    /**
     * Returns whether this object matches the given class ID.
     */
    boolean isClassMatch(int classID);
    
}
