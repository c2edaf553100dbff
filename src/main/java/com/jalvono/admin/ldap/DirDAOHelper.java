package com.jalvono.admin.ldap;

import com.jalvono.admin.server.ADList;
import com.jalvono.pc.cmserver.user.UserDAO;
import com.jalvono.util.AServerDate;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Locale;

/**
 * Creates Agile users for directory users outside a running server (LDAP
 * migration): first the user row, then the user's default values. The
 * directory data (names, GUID, authentication source) is written afterwards by
 * DirDAO.updateDirUsers.
 */
public class DirDAOHelper {

    /**
     * Stateless singleton created when the class loads.
     */
    private static DirDAOHelper m_instance = new DirDAOHelper();

    private DirDAOHelper() {
    }

    public static DirDAOHelper getInstance() {
        return m_instance;
    }

    /**
     * Inserts the AGILEUSER row of a new user, with the login ID and first name
     * of the directory user, enabled, in the default organization and
     * authenticated by the database until its directory data is written.
     *
     * @param user the directory user
     * @param uid the ID to give the user, or 0 for a new ID
     * @return the ID of the user
     */
    public int createDirUser(DirUser user, int uid) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        try {
            // Zero asks for a fresh ID; any other value is used as given.
            if (uid == 0)
                uid = IDGenerator.getNextID(1);
            // The creation date goes through the server date bind format and is bound as the
            // twelfth parameter.
            String sql = "INSERT INTO AGILEUSER(ID, CLASS, SUBCLASS, LOGINID, FIRST_NAME, ENABLED, "
                    + "LOCALE_CODE, OBJVERSION, HOME_ORG, DELETE_FLAG, AUTH_SRC, DATE_CREATED) "
                    + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, " + AServerDate.DBToDateBindFormat() + ")";

            // the language of the server's default locale, 0 if it is not in the locale list
            int langID = ADList.getListItemIDByValue(4462, Locale.getDefault().toString());
            if (langID == -1)
                langID = 0;

            con = ConnectionFactory.getFactory().getConnection();
            ps = con.prepareStatement(sql);
            ps.setInt(1, uid);
            ps.setInt(2, 11605);
            ps.setInt(3, 11610);
            // Login IDs are stored in lower case whatever the directory returns.
            ps.setString(4, user.getUserId().toLowerCase());
            ps.setString(5, user.getFirstName());
            ps.setInt(6, 1);
            ps.setInt(7, langID);
            ps.setInt(8, 0);
            ps.setLong(9, 1002L);
            ps.setInt(10, 0);
            // The user is authenticated by the database until DirDAO.updateDirUsers writes the
            // directory source.
            ps.setString(11, IDirService.DB_AUTH_SRC);
            ps.setString(12, AServerDate.format(AServerDate.parseCurrentDate()));
            ps.executeUpdate();
            return uid;
        } catch (SQLException sqle) {
            // SQL errors reach the caller converted to CMAppException.
            throw CMAppException.convertException(sqle);
        } finally {
            // Runs on every path, so the connection is released even when the insert fails.
            BaseSQLHelper.close(con, ps, null);
        }
    }

    /**
     * Creates the default values a new user has (its page two row).
     */
    public void setAgileUserDefaultValues(int uid) throws CMAppException {
        // Needs the user row from createDirUser, so call it afterwards.
        UserDAO.getInstance().createUserP2(uid);
    }
}
