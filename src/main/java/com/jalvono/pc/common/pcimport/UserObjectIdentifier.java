/*
 * Serializable holder for a user's name fields, email, password settings and home organization,
 * filled by the eight-argument constructor or by the setters. Identity rests on the user name
 * alone: equals and hashCode both ignore every other field, so two instances with the same user
 * name but different emails are equal.
 */
package com.jalvono.pc.common.pcimport;

import java.io.Serializable;

public class UserObjectIdentifier implements Serializable
{
  private String m_userName;
  private String m_firstName;
  private String m_lastName;
  private String m_email;
  private String m_useLoginPwdForApprovalPwd;
  private String m_loginPwd;
  private String m_approvalPwd;
  private String m_homeOrganization;

  /**
   * The use-login-password setting is held as a String rather than a boolean and is stored as
   * passed.
   */
  public UserObjectIdentifier(String userName,
                              String firstName,
                              String lastName,
                              String email,
                              String useLoginPwdForApprovalPwd,
                              String loginPwd,
                              String approvalPwd,
                              String homeOrganization)
  {
    m_userName = userName;
    m_firstName = firstName;
    m_lastName = lastName;
    m_email = email;
    m_useLoginPwdForApprovalPwd = useLoginPwdForApprovalPwd;
    m_loginPwd = loginPwd;
    m_approvalPwd = approvalPwd;
    m_homeOrganization = homeOrganization;
  }

  /**
   * Leaves all fields null; with a null user name, hashCode is -1 and equals matches only other
   * instances whose user name is also null.
   */
  public UserObjectIdentifier()
  {

  }

  public String getUserName()
  {
    return m_userName;
  }

  public void setUserName(String userName)
  {
    m_userName = userName;
  }

  public String getFirstName()
  {
    return m_firstName;
  }

  public void setFirstName(String m_firstName)
  {
    this.m_firstName = m_firstName;
  }

  public String getLastName()
  {
    return m_lastName;
  }

  public void setLastName(String firstLame)
  {
    m_lastName = firstLame;
  }

  public String getEmail()
  {
    return m_email;
  }

  public void setEmail(String email)
  {
    m_email = email;
  }

  public String getUseLoginPwdForApprovalPwd()
  {
    return m_useLoginPwdForApprovalPwd;
  }

  public void setUseLoginPwdForApprovalPwd(String useLoginPwdForApprovalPwd)
  {
    m_useLoginPwdForApprovalPwd = useLoginPwdForApprovalPwd;
  }

  public String getLoginPwd()
  {
    return m_loginPwd;
  }

  public void setLoginPwd(String loginPwd)
  {
    m_loginPwd = loginPwd;
  }

  public String getApprovalPwd()
  {
    return m_approvalPwd;
  }

  public void setApprovalPwd(String approvalPwd)
  {
    m_approvalPwd = approvalPwd;
  }


  public boolean equals(Object o)
  {
    if (this == o) return true;

    // Comparing getClass rejects subclasses, which an instanceof check would accept.
    if ((o == null) || (getClass() != o.getClass()))
      return false;

    final UserObjectIdentifier that = (UserObjectIdentifier) o;

    return m_userName != null ? m_userName.equals(that.m_userName)
                              : that.m_userName == null;

  }

  /**
   * Joins seven fields with "::", and a null field appears as the text null; the home organization
   * is not included.
   */
  public String toString()
  {
    return m_userName + "::" +
         m_firstName + "::" +
         m_lastName + "::" +
         m_email + "::" +
         m_useLoginPwdForApprovalPwd + "::" +
         m_loginPwd + "::" +
         m_approvalPwd ;
  }

  public String getHomeOrganization()
  {
    return m_homeOrganization;
  }

  public void setHomeOrganization(String organization)
  {
    this.m_homeOrganization = organization;
  }

  /**
   * Returns -1 for a null user name and otherwise the String hash, which agrees with equals
   * comparing only user names.
   */
  public int hashCode()
  {
    return m_userName == null ? -1 : m_userName.hashCode();

  }
}
