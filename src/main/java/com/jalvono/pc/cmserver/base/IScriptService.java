/*
 * Declares a row update call with many keys and attribute inputs, user name and ID lookups in
 * single and array forms, and script parsing, validation, loading and template retrieval. Of the
 * script calls, only validateScript declares CMAppException. parseScript, loadScript and
 * getScriptTemplate declare no checked exception.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.SignoffUser;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public abstract interface IScriptService
{
    /**
     * Besides objKey it takes discoverKey and rhsObjKey, the changed attribute, and user attribute
     * and site arrays, all carried to the implementation.
     */
    public abstract IBaseRow handleUpdateRow(IClientContext ctx, CMObjectKey objKey, int returnType, int rowType,
            CMWarning warning, CMObjectKey discoverKey, CMObjectKey rhsObjKey, int changedAtt, int userAtt[], String sites[])
	    throws CMAppException;


    /**
     * Array and single-value forms of the same name-to-ID lookup; the single form follows below.
     */
    public abstract int[] getUserIDByName(String value[])
        throws CMAppException;
    public abstract SignoffUser[] getSignoffUserByName(int objectType, String names[])
    	throws CMAppException;
    public abstract int getUserIDByName(String value)
        throws CMAppException;

    public abstract IDName[] getUserNamesByID(int userID[])
        throws CMAppException;

    public abstract IDName getUserNameByID(int userID)
        throws CMAppException;

    public abstract String parseScript(IClientContext context, String script);

    public abstract void validateScript(IClientContext context, String script)
        throws CMAppException;

    public abstract void loadScript(IClientContext context, int changedAtt);

    public abstract String getScriptTemplate(IClientContext context);
}
