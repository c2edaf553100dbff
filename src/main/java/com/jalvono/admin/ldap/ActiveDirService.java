package com.jalvono.admin.ldap;

import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.exception.CMAppException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.naming.NamingException;
import javax.naming.directory.InitialDirContext;

public class ActiveDirService extends DirService
{
	
    /**
     * Method getInstance
     * Static factory method to get the instance
     *
     * @param _conf
     * @return IDirService
     */
    public static IDirService getInstance(LDAPConfig _conf)
    {
        return new ActiveDirService(_conf);
    }

    /**
     * Construct a new Instance of ActiveDirService
     * 
     * @param conf -
     *            Configuration data for the LDAP service
     */
    protected ActiveDirService(LDAPConfig conf)
    {
        super(conf);
    }
    
    //collects the users changed since lastupdate from the user, group and dynamic group filters
    @Override
    public ArrayList getDirtyUsers(Date lastupdate) throws DirServiceException
    {
        ArrayList users = new ArrayList(20);
        
        InitialDirContext ctx = null;
        
        // The same limit is passed to the user-filter and group-filter searches.
        long LIMIT_COUNT = getLdapUserCountLimit(); 
        int rtcode = -999;
        
        try
        {
            // Every later search shares this one context; each error path closes it before
            // throwing.
            ctx = getFailOverDirContext(conf);
        }
        catch (CMAppException e)
        {
            e.printStackTrace();
            close(ctx);
            throw new DirServiceException(e);
        }

        //the result attr list, need to track the changes
        String[] retAttrs = new String[DirUser.ATTR_NAMES.length + 3];
        System.arraycopy(DirUser.ATTR_NAMES, 0, retAttrs, 0, DirUser.ATTR_NAMES.length);
        //the GUID attribute
        
        retAttrs[retAttrs.length-2] = "objectGUID";
        //the LDAP ID Attribute, need for safety check
        retAttrs[retAttrs.length - 1] = getLdapUserIDAttr();
        //the LDAP Account Attribute, need for safety check
        retAttrs[retAttrs.length - 3] = getLdapUserAccountAttr();
        
        SimpleDateFormat sdf = new SimpleDateFormat(this.getDateFormatStr());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The timestamp is formatted for LDAP generalized time, e.g. 2024-03-05 14:07:09 becomes
        // 20240305140709.0Z, so it can be compared with modifyTimeStamp.
        String sLastUpdate = sdf.format(lastupdate);
        
        if(conf.userFilter != null && conf.userFilter.trim().length() != 0)
        {
            /**
             * the user definition, followed by the configured user filter
             * (&(objectclass=person)(AGILE_ID_ATTR=*)(modifyTimeStamp>=LAST_UPDATE)
             */
	        String searchBaseStr = "(&(objectclass=person)(" + this.getLdapUserIDAttr() + "=*)" + "(modifyTimeStamp>=" + sLastUpdate + ")" + conf.userFilter;
	                
	        rtcode = searchByUserFilter(ctx, retAttrs, LIMIT_COUNT, searchBaseStr, "", users);
	        if (rtcode != 0)
	        {
	            close(ctx);
	            throw new DirServiceException(new CMAppException(
	                    -1,
	                    handleKindsOfError(rtcode, null)));
	        }
	        
        }
        
        if(conf.groupFilter != null && conf.groupFilter.trim().length() != 0)
        {
            /**
             * the search base DN definition
             * (&(objectclass=group)(cn=UserA*))
             */
            String searchBaseStr = "(&(objectclass=group)" + conf.groupFilter + ")";
	
	        //search for all groups
	        String[] attrList  = new String[] { 
	            "displayName", 
	            this.getLdapUserIDAttr(), 
	            "givenName", 
	            "sn", 
	            "title",
	            "mail",
	            "mobile",
	            "facsimileTelephoneNumber",
	            "telephoneNumber",
	            "createTimeStamp",
	            "objectGUID",
	            "modifyTimestamp",
	            getLdapUserAccountAttr()
	        };

            String[] searchAttrs = new String[] {
            	this.getGroupMemberAttr()
            };

	        // Group members are collected into the same users list as the user-filter results.
	        rtcode =  searchByGroupFilter(ctx, LIMIT_COUNT, searchBaseStr, users, attrList, searchAttrs, lastupdate, true); 
	        
	        if (rtcode != 0)
	        {
	            close(ctx);
	            throw new DirServiceException(new CMAppException(
	                    -1,
	                    handleKindsOfError(rtcode, null)));
	        }
        }

		// Unlike the other two filters this one is not trimmed, so a whitespace-only value still
		// runs the dynamic search.
		if (conf.dynamicGroupFilter != null && conf.dynamicGroupFilter.length() != 0)
		{
			String[] attrList = new String[] {
				"displayName",
				this.getLdapUserIDAttr(),
				"givenName",
				"sn",
				"title",
				"mail",
				"mobile",
				"facsimileTelephoneNumber",
				"telephoneNumber",
				"createTimeStamp",
				"objectGUID",
				"modifyTimestamp",
				getLdapUserAccountAttr()
			};

			
			List dynamicUsers = searchDynamicUsers(ctx, attrList, lastupdate);
			for(int i = 0; i < dynamicUsers.size(); i++)
			{
				DirUser dynamicUser = (DirUser)dynamicUsers.get(i);
				//do not duplicate any user
				if(!users.contains(dynamicUser))
					users.add(dynamicUser);
			}
		}
        close(ctx);
        return users;
    }
    /**
     * Get the LDAP DN attribute
     */
     @Override
    protected String getUserDN(LDAPConfig conf,String userName) throws NamingException
    {
     	// A bind name such as "jdoe" becomes "jdoe@" plus the domain; a name that already ends
     	// with that suffix is left as is.
     	String suffix = "@" + conf.domain;
    	if(!userName.endsWith(suffix))
    		userName = userName + suffix;
    	return userName;

    }

        /**
     * Get the LDAP schema attribute for User ID
     */
    @Override
    protected String getLdapUserIDAttr()
    {
        String att  = DirServiceFactory.getLdapAttributeForAgileuserID("ActiveDirectory");
        if(att != null)
            return att;
        return "sAMAccountName";
    }
    
    @Override
    protected String getDateFormatStr()
    {
       return "yyyyMMddHHmmss.0'Z'";    
    }
    
    @Override
    protected String getGroupMemberAttr()
    {
        return "member";
    }
    
    @Override
    protected String getGroupSchema()
    {
       return "group";
    }
    
    @Override
    protected String getDNAttr()
    {
    	return "distinguishedName";
  	}
        
    @Override
	protected String getGUIDAttr()
	{
		return "objectGUID";
	}
    
   
    /**
     * Get the LDAP schema attribute for user account control
     */
    @Override
    protected String getLdapUserAccountAttr()
    {
        return "userAccountControl";
    }
    
    /**
     * Check if the user account is disabled or not, according the MicroSoft ADS
     * @param accountControlInfo
     * @return
     */
    @Override
    protected boolean isAccountDisabled(String accountControlInfo)
    {
        if(accountControlInfo != null && accountControlInfo.trim().length() > 0)
        {
            //the attribute is a decimal bit field; a disabled account's value
            //has the 0x2 bit set, like 0x202
            int value = Integer.parseInt(accountControlInfo);
            // Checks only the 0x2 bit, e.g. 514 is 0x202 and counts as disabled, while 512
            // is 0x200 and does not.
            return (value & 0x2) != 0;
        }
        else
            return false;        
    }
    
    /**
     * Set new password; only the password stored in Agile is changed.
     * 
     * @param userName -
     *            the user login name
     * @param newPwd -
     *            new password
     * @param mustChangePassword -
     *            whether the user must change the password
     */
    @Override
    public void setPassword(String userName, String newPwd, boolean mustChangePassword)
            throws DirServiceException
    {
        // A blank password is rejected before the null user check, so it fails even for a null
        // user.
        if (newPwd == null || newPwd.length() == 0)
        {
            throw new DirServiceException(
                    PCMessagesI18N.AUTH_USER_BLANK_PASSWORD);            
        }

        // A null user name is silently ignored.
        if (userName == null)
            return;

        try
        {
            // Only the password stored in the database is written; the directory entry is not
            // touched.
            DirDAO.getInstance().setDBPassword(userName, newPwd, mustChangePassword);
        }
        catch (CMAppException cmae)
        {
            throw new DirServiceException(-1, cmae.getResourceKey());
        }
    }
}
