/*
 * Finds the caller's principal in the JAAS Subject of the current access control context, not from
 * the argument passed in.
 */
package com.jalvono.admin.security;

import com.jalvono.util.IAgilePrincipal;
import com.jalvono.util.PrincipalExtractor;

import java.security.AccessController;
import java.security.Principal;
import java.util.Iterator;

import javax.security.auth.Subject;

public class JAASPrincipalExtractor extends PrincipalExtractor {

  public JAASPrincipalExtractor()
  {
  }

  public IAgilePrincipal extractPrincipal(Principal principal)
  {
      Subject subject = Subject.getSubject(AccessController.getContext());
      Iterator iter = subject.getPrincipals().iterator();
      // Only the first principal in the set's iteration order is returned, cast to
      // IAgilePrincipal; an empty set gives null.
      if(iter.hasNext())
      {
          return (IAgilePrincipal)iter.next();
      } else
      {
          return null;
      }
  }

  public void cleanup(Principal iagileprincipal)
  {
  }
}
