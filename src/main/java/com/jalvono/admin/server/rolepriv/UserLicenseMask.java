package com.jalvono.admin.server.rolepriv;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.PrivilegeMatrix;
import com.jalvono.admin.server.CallbackManager;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/***************************************************************************
 * <p>
 * Description: USED TO CACHE LICENSE DATA FROM THE USER_LICENSE TABLE FOR
 * EVERY POSSIBLE LICENSE.
 *
 ***************************************************************************
 */

public class UserLicenseMask 
{
   
   /***************************************************************************
    * constructor of the User License mask instance for a given license id 
    *
    * @param userLicenseID
    */
    private UserLicenseMask(int userLicenseID) {
        // Loads every USER_LICENSE row whose LICENSEID is at or below the given ID, so a higher
        // license includes the objects of all lower ones. Database errors are swallowed, which
        // leaves some or all entries null.
        Connection con = null;
        PreparedStatement ps = null;
        objectList = new IntArray[MAX_PRIV];
        try 
        {
            con = getConnection();
            //select only for those records where the license is less than or equal
            //to the incoming license id.
            ps = con.prepareStatement("SELECT PRIVTYPE, OBJECTID " +
                                      "FROM USER_LICENSE " +
                                      "WHERE LICENSEID <= ? " +
                                      "ORDER BY PRIVTYPE");
            ps.setInt(1, userLicenseID);
            ResultSet rs = ps.executeQuery();
            int privType;
            int objectID;
            int prevID = -1;

            while (rs.next()) 
            {
                privType = rs.getInt(1);
                objectID = rs.getInt(2);                
                // Rows arrive ordered by PRIVTYPE, so a new IntArray is made only when the type
                // changes. privType indexes the array directly and must be below 59.
                if( privType != prevID ) {
                   objectList[privType] = new IntArray();
                   prevID=privType;
                }
                objectList[privType].appendUnique(objectID);
            }           
        } catch (Exception e) 
        {
        } finally {
            
            try
            {
                if (null != con)
                {
                    con.close();
                }
                if (null != ps)
                {
                    ps.close();
                }
            }
            catch (Exception ex)
            {
            }
        }
   }

   /***************************************************************************
    *
    * @return the license mask with matrix of license.
    */
   public static UserLicenseMask getMask( int userID )
   throws CMAppException {
       // Masks are cached per license ID, not per user, so users who share a license share one
       // mask.
       int userLicenseID = getUserLicense( userID );
       if( m_maskMap.containsKey( new Integer(userLicenseID) ) ) {
           return (UserLicenseMask)m_maskMap.get( new Integer(userLicenseID) );
       } else {
           UserLicenseMask mask = new UserLicenseMask( userLicenseID );
           m_maskMap.put( new Integer(userLicenseID), mask );
           return mask;
       }
   }


   
   /***************************************************************************
    * Returns applicable ids for the given privilege type.
    */
    public IntArray getLicensedObjects(int privType){
        // Returns null for a privilege type that has no rows.
        return objectList[privType];
    }
    
    /***************************************************************************
     * Invalidates, or recomputes, the userMask for the new object.
     */
     public void invalidate( int userID )
     throws CMAppException {
         // Rebuilds the mask for the user's current license and replaces the cached entry.
         int userLicenseID = getUserLicense( userID );
         UserLicenseMask mask = new UserLicenseMask( userLicenseID );
         m_maskMap.put( new Integer(userLicenseID), mask );
     }    
     
     /***************************************************************************
      * gets the action matrix for the user license associated with the given user license ID
      * 
      * @param ctx - the client context
      * @return the privilege matrix for the given user license
      */
     
    public static PrivilegeMatrix getPrivilegeMatrix(IClientContext ctx, int licenseID) throws AdminException {
        PrivMatrixServer matrix = new PrivMatrixServer(ctx);
        // Builds a fresh mask instead of using the cache, so the matrix reflects the current table
        // contents.
        UserLicenseMask mask = new UserLicenseMask(licenseID);
        // Privilege type 0 is skipped; only types 1 to 58 are checked.
        for(int i=1; i < 59; i++) {
            if(!ADPriv.getObsoleteTypes().contains(i)) {
                IntArray objects = mask.getLicensedObjects(i);
                if(objects != null) {
                    for(int j=0; j < objects.size(); j++) {
                        matrix.setPrivilege(i, objects.get(j));
                    }
                }
            }
        }
        return matrix.getMatrix();
    }
    

   /*
    * @return a connection to the database.
    */
   private static Connection getConnection() throws SQLException
   {
      return ConnectionFactory.getFactory().getConnection();
   }
   
  private static int getUserLicense( int userID )
   throws CMAppException {
      return CallbackManager.getCMObject().getUserLicense( userID );
  }
   
    //never more than 59 privileges.
    private final int MAX_PRIV = 59;
    
    
    private IntArray[] objectList = null;
    
    //constants for user licenses.
    public static final int READ_VIEW = 4724; 
    public static final int REQUEST_APPROVE = 4725;
    public static final int CREATE_MANAGE = 4726;
    
    //maps user license IDs to user license masks
    private static Map m_maskMap = new HashMap();
    static {
        // The masks for the three known user licenses are built when the class is first loaded.
        m_maskMap.put( new Integer(READ_VIEW),
                       new UserLicenseMask(READ_VIEW) );
        m_maskMap.put( new Integer(REQUEST_APPROVE),
                new UserLicenseMask(REQUEST_APPROVE) );
        m_maskMap.put( new Integer(CREATE_MANAGE),
                new UserLicenseMask(CREATE_MANAGE) );
    }
    
  
    
}
