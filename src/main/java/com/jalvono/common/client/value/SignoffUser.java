/*
 * Pairs a job function with a user for sign-off, and converts between arrays of these pairs, raw
 * user ID lists and IDName arrays. convertToIDNameArray stores each job function in its user's
 * extra info under "JOBFUNC", and convertFromUserIDNameArray reads it back, falling back to a job
 * function with ID -1 when none is stored. When the IDNames hold only IDs, fillNameValue fills in
 * their display values, which getCombinedValue and toString then print. Pairs sort by job function
 * first and by user second.
 */
package com.jalvono.common.client.value;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.ADList;
import com.jalvono.pc.cmserver.base.UserHelper;
import com.jalvono.util.IntArray;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * SignoffUser pairs a job function with a user.<br>
 * It contains follow properties:<br>
 *     JobFunction: IDName object which identifies the user's job function<br>
 *     User: IDName object which identifies the user<br>
 */
public class SignoffUser implements Serializable, Comparable<SignoffUser>
{
    // The value the class had before hashCode was added, so the serialized form stays the same.
    private static final long serialVersionUID = -308898185406140427L;

    /**
     * Both constructors replace a null job function with ID -1, but setJobFunction can still set
     * null, which is why the methods below test for it.
     */
    private IDName jobFunction;
    private IDName user;
    
    public SignoffUser(IDName jobFunction, IDName user)
    {
        // ID -1 is what getCombinedID and fillNameValue treat as having no job function.
        if (jobFunction == null)
            jobFunction = new IDName(-1);
        this.jobFunction = jobFunction;
        this.user = user;
    }
    
    public SignoffUser(int jobFuncID, int userID)
    {
        this(new IDName(jobFuncID), new IDName(userID));
    }

    public IDName getJobFunction()
    {
        return jobFunction;
    }

    public void setJobFunction(IDName jobFunction)
    {
        this.jobFunction = jobFunction;
    }

    public IDName getUser()
    {
        return user;
    }

    public void setUser(IDName user)
    {
        this.user = user;
    }
    
    /**
     * Pairs whose job functions differ are ordered by IDName.compareTo on the job functions alone,
     * whatever their users. Only when the job functions compare as 0, or this job function is
     * null, are users compared. If this user is null in that case, the result is 0.
     */
    public int compareTo(SignoffUser o)
    {
        //The value of its JobFunction has higher priority than the value of USER
        
        if(jobFunction != null) {
            if(jobFunction.compareTo(o.getJobFunction()) == 0) {       
                if(user != null) {
                    return (user.compareTo(o.getUser()) == 0)? 0: user.compareTo(o.getUser());
                }
                else 
                    return 0;
            }
            else 
                return jobFunction.compareTo(o.getJobFunction());
        }
        else{
            if(user != null) {
               return (user.compareTo(o.getUser()) == 0)? 0: user.compareTo(o.getUser());
            }
            else 
               return 0;
        }
        
    }
    
    public boolean equals(Object obj)
    {
      // Job functions match when they are the same object, are equal, or both carry ID -1, so two
      // pairs with no job function can match even if those IDNames hold different values. Users
      // must be the same object or equal.
      if (obj == null || !(obj instanceof SignoffUser)) return false;

  	  SignoffUser t = (SignoffUser)obj;
  	  
  	  IDName tJobFunc = t.getJobFunction();
  	  IDName tUser = t.getUser();
  	  return 	  
  	  (	
      (tJobFunc == jobFunction) || (tJobFunc != null && tJobFunc.equals(jobFunction))
          || (tJobFunc != null && tJobFunc.getID() == -1) && (jobFunction != null && jobFunction.getID() == -1))
	  &&
	  ((tUser == user) || (tUser != null && tUser.equals(user))
  	  ); 
    }

    public int hashCode()
    {
        // Only the user is hashed, since job functions with ID -1 are equal even when they differ.
        return user == null ? 0 : user.hashCode();
    }

    public String toString()
    {
        return getCombinedValue();
    }
    
    public String getCombinedValue() {
        // Example: a job function value "QA" and a user value "user1" give "QA : user1". A blank
        // job function value gives just "user1", and a null user value is first turned into "".
        String value = user.getValue();
        if (value == null) value = "";
        if (jobFunction != null && jobFunction.getValue() != null && jobFunction.getValue().length() > 0)
        {
            String tmpValue = jobFunction.getValue();
            value = tmpValue + " : " + value;
        }
        return value;
    }

    public String getCombinedID() {
        // Example: job function ID 7 and user ID 42 give "7 : 42", while a job function ID of -1,
        // or a null job function, gives "42".
        String id = String.valueOf(user.getID());
        if (jobFunction != null && jobFunction.getID() != -1)
        {
            id = jobFunction.getID() + " : " + id; 
        }
        return id;
    }
    
    /**
     * Fills only blank display values and changes the IDName objects in place. A job function with
     * ID 0 or below gets "", a positive one gets its list item name from getJobFuncName, and a
     * user with a positive ID gets a name from UserHelper.
     */
    public void fillNameValue()
    {
        if (jobFunction != null && (jobFunction.getValue() == null || jobFunction.getValue().length() == 0))
        {
        	if(jobFunction.getID()<=0)
        		jobFunction.setValue("");
        	else
        		jobFunction.setValue(getJobFuncName(this));
        }
        if (user != null && user.getID() > 0 && (user.getValue() == null || user.getValue().length() == 0))
            user.setValue(UserHelper.getUserNameByID(user.getID()));
    }
    
    public static SignoffUser[] convertFromUserIDArray(IntArray userArray)
    {
        // One IDName with ID -1 is shared by every pair built here, so setting its value through
        // one pair changes it for all of them.
        IDName jobFunction = new IDName(-1, "");
        ArrayList<SignoffUser> rtList = new ArrayList<SignoffUser>();
        // A null array counts as empty and yields an empty result.
        for (int i=0, count=userArray==null? 0: userArray.size(); i<count; i++)
        {
            SignoffUser user = new SignoffUser(jobFunction, new IDName(userArray.get(i)));
            rtList.add(user);
        }
        SignoffUser[] rt = new SignoffUser[0];
        return rtList.toArray(rt);
    }
    
    public static SignoffUser[] convertFromUserIDArray(int[] userArray)
    {
        // Same shared ID -1 job function and null handling as the IntArray overload.
        IDName jobFunction = new IDName(-1, "");
        ArrayList<SignoffUser> rtList = new ArrayList<SignoffUser>();
        for (int i=0, count=userArray==null? 0: userArray.length; i<count; i++)
        {
            SignoffUser user = new SignoffUser(jobFunction, new IDName(userArray[i]));
            rtList.add(user);
        }
        SignoffUser[] rt = new SignoffUser[0];
        return rtList.toArray(rt);
    }

    /**
     * Collects user IDs in array order, skipping null pairs and pairs that have no user.
     */
    public static IntArray extractUserIDsFromSignoffUsers(SignoffUser[] users)
    {
        IntArray rt = new IntArray();
        for (int i=0, count=users==null? 0: users.length; i<count; i++)
        {
            SignoffUser user = users[i];
            if (user != null && user.getUser() != null)
            {
                rt.appendUnique(user.getUser().getID());
            }
        }
        return rt;
    }
    
    /**
     * Keeps, in order, the pairs whose user ID is not in userIDs. Null pairs and pairs without a
     * user are always kept.
     */
    public static SignoffUser[] removeUserByIDsFromSignoffUsers(SignoffUser[] users, IntArray userIDs)
    {
        if (users != null && users.length != 0
            && userIDs != null && userIDs.size() != 0)
        {
            ArrayList<SignoffUser> rtList = new ArrayList<SignoffUser>();
            SignoffUser[] rt = new SignoffUser[0];
            for (int i=0; i<users.length; i++)
            {
                SignoffUser user = users[i];
                if (user == null || user.getUser() == null || !userIDs.contains(user.getUser().getID()))
                {
                    rtList.add(user);
                }
            }
            return rtList.toArray(rt);
        }
        // When either argument is null or empty, the input array itself is returned rather than a
        // copy, so null in gives null out.
        return users;
    }

    /**
     * Keeps, in order, only the pairs whose user ID is in userIDs. If either argument is null or
     * empty, the result is a new empty array, never null.
     */
    public static SignoffUser[] getUserByIDsFromSignoffUsers(SignoffUser[] users, IntArray userIDs)
    {
        if (users != null && users.length != 0
            && userIDs != null && userIDs.size() != 0)
        {
            ArrayList<SignoffUser> rtList = new ArrayList<SignoffUser>();
            SignoffUser[] rt = new SignoffUser[0];
            for (int i=0; i<users.length; i++)
            {
                SignoffUser user = users[i];
                if (user == null || user.getUser() == null) continue;
                if (userIDs.contains(user.getUser().getID()))
                {
                    rtList.add(user);
                }
            }
            return rtList.toArray(rt);
        }
        return new SignoffUser[0];
    }
    
    /**
     * Joins the pairs' toString values with commas. A null entry adds no text, but a comma can
     * still be appended before it.
     */
    public static String signoffUsersToString(SignoffUser[] users)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0, count = users == null ? 0 : users.length; i < count; i++)
        {
            if (sb.length() > 0) sb.append(',');
            if (users[i] != null) sb.append(users[i]);
        }
        // Trace: [a, null] builds "a," and this step trims it to "a". [a, null, b] stays "a,,b"
        // because only a trailing comma is removed, and [null, a] gives "a".
        if (sb.length() > 0 && ",".equals(sb.substring(sb.length() - 1)))
            sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }
    
    /**
     * Returns each pair's own user IDName, not a copy, after storing the job function on it. A
     * pair with a null user contributes a null element.
     */
    public static IDName[] convertToIDNameArray(SignoffUser[] users)
    {
        ArrayList<IDName> rtList = new ArrayList<IDName>();
        SignoffUser user = null;
        for (int i = 0, count = users == null ? 0 : users.length; i < count; i++)
        {
            user = users[i];
            if (user != null && user.getUser() != null)
            {
                // This changes the caller's IDName so the job function travels with the user
                // through code that sees only IDNames.
                user.getUser().setExtraInfo("JOBFUNC", user.getJobFunction());
            }
            // A null entry in users yields a null element.
            rtList.add(user == null ? null : user.getUser());
        }
        return rtList.toArray(new IDName[0]);
    }

    /**
     * Rebuilds pairs from IDNames, skipping null entries, and uses each IDName itself as the
     * pair's user.
     */
    public static SignoffUser[] convertFromUserIDNameArray(IDName[] users)
    {
        ArrayList<SignoffUser> rtList = new ArrayList<SignoffUser>();
        IDName user = null;
        IDName defaultJobFunc = new IDName(-1, "");
        IDName jobFunction = null;
        for (int i = 0, count = users == null ? 0 : users.length; i < count; i++)
        {
            user = users[i];
            if (user != null)
            {
                // If there is no "JOBFUNC" extra, or it is neither an IDName nor an Integer, the
                // pair gets the shared ID -1 job function. An Integer is wrapped in a new IDName
                // with that ID.
                jobFunction = defaultJobFunc; 
                if (user.getExtraInfo("JOBFUNC") != null)
                {
                    if (user.getExtraInfo("JOBFUNC") instanceof IDName)
                        jobFunction = (IDName)user.getExtraInfo("JOBFUNC");
                    else if (user.getExtraInfo("JOBFUNC") instanceof Integer)
                        jobFunction = new IDName(((Integer)user.getExtraInfo("JOBFUNC")).intValue());
                }
                rtList.add(new SignoffUser(jobFunction, user));
            }
        }
        return rtList.toArray(new SignoffUser[0]);
    }
    
    /**
     * Looks up the job function's display name from an admin list. Null input, a missing job
     * function or an ID of 0 or below gives "".
     */
    public static String getJobFuncName(SignoffUser user)
    {
		String rt="";
		if(user != null && user.getJobFunction() != null && user.getJobFunction().getID()>0)
		{
	    	try {
				rt = ADList.getListItemValueByID(2000017204, user.getJobFunction().getID());
			} catch (AdminException e) {
				// On AdminException the trace is printed and "" is returned, so callers see a
				// failed lookup the same way as an unnamed one.
				e.printStackTrace();
			}
		}
    	
		return rt;
    }
}
