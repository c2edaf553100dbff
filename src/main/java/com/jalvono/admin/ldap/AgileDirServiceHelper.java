/*
 * Shares one eagerly created instance that changes a user's stored password after checking the old
 * one. changePassword hashes the supplied old password with the algorithm read from the stored
 * hash and compares the two, rejecting a mismatch with error 1040. It then runs the password
 * policy checks, stores the new password and, when the user's approval password follows the login
 * password, sets that as well. A CMAppException from any step is rethrown as a DirServiceException
 * with the same error ID and message.
 */
package com.jalvono.admin.ldap;

import com.jalvono.admin.ldap.policy.PasswordPolicy;
import com.jalvono.admin.server.CallbackManager;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.Scrambler;
import com.jalvono.util.exception.CMAppException;

public class AgileDirServiceHelper
{
    private static AgileDirServiceHelper m_instance;
    
    static{
        m_instance = new AgileDirServiceHelper();
    }
    public static AgileDirServiceHelper getInstance(){
        return m_instance;
    }
    /**
     * Change the password
     * @param userName - Agile user name
     * @param oldPwd - old password
     * @param newPwd
     * @throws DirServiceException
     */
    public void changePassword(String userName, String oldPwd, String newPwd)
            throws DirServiceException
    {

        try
        {
            // A null user name returns quietly, changing nothing and raising no error.
            if (userName == null)
                return;
            
            String pwd = CallbackManager.getCMObject().getDBPassword(userName);
            // The algorithm is taken from the stored value, so both sides of the comparison below
            // are hashed the same way.
            String algorithm = Scrambler.getHashAlgorithm(pwd);
            String hashPWD = Scrambler.generateHash(algorithm, userName, oldPwd);

            if (pwd == null || !pwd.equals(hashPWD))
                throw new DirServiceException(1040,
                        PCMessagesI18N.APDM_INVALID_LOGINPASSWORD);

            // Both policy calls come before the write, so if either throws, the stored password is
            // left unchanged.
            PasswordPolicy.processChangingPwd(DirDAO.getInstance().resolveUserName(userName), newPwd);       
            PasswordPolicy.validatePasswordViaRules(newPwd, userName, newPwd);
            DirDAO.getInstance().setDBPassword(userName, newPwd);

            // also change the approval password when it follows the login password

            boolean useLoginPwd = CallbackManager.getCMObject()
                    .getUseLoginPwd(
                            CallbackManager.getCMObject().getIdByLoginId(
                                    userName));
            // Sets the approval password only for users flagged to reuse their login password.
            if (useLoginPwd)
                CallbackManager.getCMObject().setApprovalPassword(userName,
                        newPwd);

        }
        catch (CMAppException cmae)
        {
            throw new DirServiceException(cmae.getErrorID(), cmae.getMsgObject());
        }
    }
}
