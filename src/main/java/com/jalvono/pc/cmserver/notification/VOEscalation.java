package com.jalvono.pc.cmserver.notification;

import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.admin.server.ADNode;
import com.jalvono.common.server.notification.INotifyField;
import com.jalvono.common.server.notification.NotifyFieldString;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.util.Arrays;

/**
 * It represents a escalation of sign off, It references ChangeHistory It would be used for mail
 * template field ref
 */
public class VOEscalation extends VOChangeHistory {
    public static final transient ICMLogger LOG = CMLogFactory.getLogger(VOEscalation.class.getName());

    public static transient boolean DEBUG = LOG.isDebugEnabled();

    /**
     * Kept by reference, not copied; a caller that changes the array later also changes this
     * object.
     */
    int[] _assignedUsers;

    int _signoffID;

    int _signoffUser;

    /**
     * Overrides the parent's FF version storage with a separate field of this class.
     */
    int _FFVersion;

    /**
     * Constructor of VOEscalation just call super
     * 
     */
    public VOEscalation() {
        super();
    }

    /**
     * set assigned users
     * 
     * @param userIds
     *            user ids for assignement users
     */
    public void setAssignedUsers(int[] userIds) {
        _assignedUsers = userIds;
    }

    /**
     * get assigned users
     * 
     * @return user ids for assignement users
     */
    public int[] getAssignedUsers() {
        return _assignedUsers;
    }

    /**
     * set signoff id.
     * 
     * @param signoffID
     *            signod id
     */
    public void setSignoffID(int signoffID) {
        _signoffID = signoffID;
    }

    /**
     * get signoff id
     * 
     * @return the signoff id
     */
    public int getSignoffID() {
        return _signoffID;
    }

    /**
     * set signoffuser
     * 
     * @param signoffUser
     *            sign off user id
     */
    public void setSignoffUser(int signoffUser) {
        _signoffUser = signoffUser;
    }

    /**
     * get signoff user
     * 
     * @return signoff user id
     */
    public int getSignoffUser() {
        return _signoffUser;
    }

    /**
     * set flowframe id
     * 
     * @param FFVersion
     *            the sequential number of flowframe
     */
    @Override
    public void setFFVersion(int FFVersion) {
        _FFVersion = FFVersion;
    }

    /**
     * get flowframe id
     * 
     * @return the sequential number of flowframe
     */
    @Override
    public int getFFVersion() {
        return _FFVersion;
    }

    /**
     * whether two objects are equal
     */
    @Override
    public boolean equals(Object obj) {
        // Since instanceof is false for null, null returns false.
        if (!(obj instanceof VOEscalation)) {
            return false;
        }

        VOEscalation value = (VOEscalation) obj;
        // Arrays are compared by their contents, so two arrays with the same ids compare
        // equal. The FF version field is not compared. hashCode is not overridden to match.
        if (!((_assignedUsers == value._assignedUsers) || (_assignedUsers != null && Arrays
                .equals(_assignedUsers, value._assignedUsers)))
                || (_signoffID != value._signoffID) || (_signoffUser != value._signoffUser) || !super.equals(obj)) {
            return false;
        }

        return true;
    }

    /**
     * create string representing this class
     * 
     * @return string representation
     */
    @Override
    public String toString() {
        StringBuffer strbuf = new StringBuffer(50);

        strbuf.append("<VOEscalation");
        strbuf.append(" assginedUsers='");
        // An array's toString prints a type and identity hash, not the user ids.
        strbuf.append(_assignedUsers == null ? "" : _assignedUsers.toString());
        strbuf.append("'");
        strbuf.append(">");

        strbuf.append(" signOffUser='");
        strbuf.append(_signoffUser);
        strbuf.append("'");
        strbuf.append(">");

        strbuf.append(super.toString());

        strbuf.append("</VOEscalation>");

        return strbuf.toString();
    }

    /**
     * This method creates the assigned users field and leaves other attributes to
     * super.createCustomField
     * 
     * @param ctx
     *            session contecxt
     * @param attr
     *            Attribute info
     * @return custom fields
     */
    @Override
    protected INotifyField createCustomField(IClientContext ctx, ADNode attr) throws CMAppException {
        INotifyField field;
        int attrId = attr.getID();
        switch (attrId) {
        // Only this attribute id is built here; every other id goes to the parent class.
        case 12873:
            field = createAssignedUserField(this);
            break;

        default:
            field = super.createCustomField(ctx, attr);
            break;
        }

        return field;
    }

    /**
     * create a custom field for assinged users of change.
     * 
     * @param escalation
     *            VOEscalation object
     * @return custom field for assinged users of change
     */
    private INotifyField createAssignedUserField(VOEscalation escalation) throws CMAppException {
        IBaseUserService userService = (IBaseUserService) ServiceLookup.getService(11595);

        // The assigned users must be set first; a null array is passed straight to getUsers.
        VOUserBasic[] users = userService.getUsers(escalation.getAssignedUsers());
        // Sized at about 20 characters per name; the buffer grows if more is needed.
        StringBuffer strbuf = new StringBuffer(users.length * 20);
        for (int i = 0; i < users.length; i++) {
            if (i > 0) {
                // Names are separated by ", " with no separator before the first, e.g. "A, B".
                strbuf.append(", ");
            }
            strbuf.append(users[i].getFullName());
        }

        return new NotifyFieldString(12873, strbuf.toString());
    }
}
