/*
 * Maps a container principal to an IAgilePrincipal by its runtime type. A realm adapter user is
 * looked up in the WebLogic realm, and the user object of an IPX session replaces that lookup when
 * one is present. An IAgilePrincipal passes through unchanged. WebLogic's own WLSUserImpl is
 * rebuilt as this package's WLSUserImpl, with its Base64-encoded signature as the session ID. Any
 * other principal is taken from an IPX session, the agileuser realm user, or the PSEUDO_PRINCIPAL
 * in the thread context.
 */
package com.jalvono.admin.security.weblogic;

import com.jalvono.admin.server.CallbackManager;
import com.jalvono.pc.cmserver.base.UserContext;
import com.jalvono.util.IAgilePrincipal;
import com.jalvono.util.PrincipalExtractor;
import com.jalvono.util.ThreadContext;

import java.security.Principal;
import java.util.Base64;

import weblogic.security.SimplePrincipal;
import weblogic.security.acl.Security;
import weblogic.security.principal.RealmAdapterUser;

public class WeblogicPrincipalExtractor extends PrincipalExtractor 
{
    /**
     * Turns the WebLogic principal signature bytes into the string used as the session ID.
     */
    Base64.Encoder base64 = Base64.getEncoder();

    /**
     * Maps the given principal to an IAgilePrincipal, or returns null if none applies.
     */
    public IAgilePrincipal extractPrincipal(Principal principal) 
    {
        if (principal instanceof RealmAdapterUser) 
        {
            RealmAdapterUser adapter = (RealmAdapterUser) principal;
            Object userObj = Security.getRealm().getUser(adapter.getName());
            
            // prefer the user context of an IPX session, if any
            try{
            	// A failed session lookup is only printed, and the realm user is kept.
            	Object tmpUserObj = CallbackManager.getCMObject().ifContainsIpxSession();
            	if(tmpUserObj != null)
            	{
            		userObj = tmpUserObj;            		
            	}
            }
            catch(Exception e)
            {
            	e.printStackTrace();
            }
            
			// Only a WeblogicUser is returned; any other realm or session object yields null.
			if (userObj instanceof WeblogicUser) 
            {
                return (IAgilePrincipal) userObj;
            }
            return null;
        } 
        else if (principal instanceof IAgilePrincipal) 
        {
            return (IAgilePrincipal) principal;
        } 
        else if (principal instanceof weblogic.security.principal.WLSUserImpl) 
        {
            weblogic.security.principal.WLSUserImpl ldapPrincipal = (weblogic.security.principal.WLSUserImpl) principal;
            return new WLSUserImpl(ldapPrincipal.getName(), base64
                    .encodeToString(ldapPrincipal.getSignature()));
        } 
        else 
        {

        	// Any Throwable in this branch, including a failed cast, makes the method return null.
        	try{
            	if(CallbackManager.getCMObject().ifContainsIpxSession() != null)
            	{
            		UserContext ctx = (UserContext)CallbackManager.getCMObject().ifContainsIpxSession();
            		return new WLSUserImpl(ctx.getUserName(),ctx.getSessionID());
            	}
            	
                // a SimplePrincipal without a PSEUDO_PRINCIPAL in the ThreadContext
                // is mapped to the "agileuser" realm user; otherwise the
                // PSEUDO_PRINCIPAL from the ThreadContext is returned
                if(principal instanceof SimplePrincipal && ThreadContext.getContext().get(
                "PSEUDO_PRINCIPAL") == null)
                {
                	//we need Principal which extends IAgilePrincipal
                	if(Security.getRealm() == null)
                	{
                		// A SimplePrincipal with no realm available cannot be mapped.
                		return null;
                	}
                	// A SimplePrincipal with no PSEUDO_PRINCIPAL in the thread context maps to the
                	// realm user agileuser.
                	Object userObj = Security.getRealm().getUser("agileuser");
                	return (WeblogicUser) userObj;	
                }
                // Otherwise the thread context's PSEUDO_PRINCIPAL is returned, or null if it is
                // unset.
                return (IAgilePrincipal)ThreadContext.getContext().get
                (
                "PSEUDO_PRINCIPAL");
        	}
            catch (Throwable e) 
            {
                return null;
            }
        }
    }

    // nothing for now
    public void cleanup(Principal principal) 
    {
    }
}
