package com.jalvono.admin.server.rolepriv;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.PrivilegeMatrix;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.agileclass.ADSuperClass;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/***************************************************************************
 * <p>
 * Description: Used to cache and retrieve server license values
 ***************************************************************************
 */

public class ServerLicenseMask {

    /***************************************************************************
     * private constructor of the License mask instance.
     */
    private ServerLicenseMask() {
        // Runs once, for the static singleton. Any database error is swallowed and leaves the map
        // partly filled or empty.
        Connection con = null;
        PreparedStatement ps = null;
        licenseMap = new HashMap();
        try {
            con = getConnection();
            ps = con.prepareStatement("SELECT LICENSEID, PRIVTYPE, OBJECTID " +
                "FROM SERVER_LICENSE ORDER BY PRIVTYPE");
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                int licenseID = rs.getInt(1);
                int privType = rs.getInt(2);
                int objectID = rs.getInt(3);
                // The key packs class and privilege into one int as objectID * 1000 + privType.
                // For example, object 6000 with privilege 12 gives 6000012. This holds only while
                // privType is below 1000 and objectID * 1000 fits in an int.
                Integer uniqueID = new Integer((objectID * LARGE_CONSTANT) + privType);
                List licenseList = null;
                if(licenseMap.containsKey(uniqueID)) {
                    licenseList = (List)licenseMap.get(uniqueID);
                } else {
                    licenseList = new ArrayList();
                }
                licenseList.add(new Integer(licenseID));
                licenseMap.put(uniqueID,licenseList);
            }           
        } catch (Exception e) {
        } finally {
            
            try {
                if (null != con) {
                    con.close();
                }
                if (null != ps) {
                    ps.close();
                }
            } catch (Exception ex) {
            }
        }
    }

    /***************************************************************************
     * gets the mask.
     * 
     * @return the mask with matrix of license.
     */
    public static ServerLicenseMask getMask() {
        return mask;
    }
    
    /***************************************************************************
     * gets the required server licenses for the specified privilege/class combination
     * 
     * @param privType - the privilege
     * @param objectID - the class in question
     * @return the license ids required
     */
   public int []  getRequiredServerLicenses(int privType, int objectID) {
       
       // A value of -1 means no server license is needed. isLicensePresent treats -1 as present.
       int[] noneRequired = {-1}; //means... "no server license required"
       // A non-positive object ID returns null, not the -1 marker.
       if(objectID <= 0) {
           //This is classID or subclassID and it isn't valid. So, no server licenses.
           return null;
       }
       try {
           
           if(licenseMap == null) {
               return noneRequired;
           }
           AbstractClassObject baseClass = (AbstractClassObject)ADictionary.getInstance().getNodeByID(objectID);
           IDName[] classes = null;
           // If the ID is a base class (its PDM object type equals the ID itself), the licenses of
           // all its classes are merged. Otherwise only the given ID is checked.
           if(baseClass.getPDMObjectType() == objectID) {
              classes = ADSuperClass.getClasses(objectID);
           } else {
               classes = new IDName[1];
               classes[0] = new IDName(objectID);
            }
           IntArray requiredLicenses = new IntArray();
           for(int i=0; i < classes.length; i++) {
               int classID = classes[i].getID();
               
               Integer uniqueID = new Integer((classID * LARGE_CONSTANT) + privType);
               if(licenseMap.containsKey(uniqueID)) {
                   List licenseList = (List)licenseMap.get(uniqueID);
                   if(licenseList != null) {
                       Integer[] licenseArray = (Integer[])licenseList.toArray(new Integer[0]);
                       IntArray ret = new IntArray(licenseArray.length);
                       for(int j=0; j < licenseArray.length; j++) {
                           ret.add(licenseArray[j]);
                       }
                       // appendUnique keeps each license ID only once across all classes.
                       requiredLicenses.appendUnique(ret);
                   }
               }
           }
           if(requiredLicenses.size() == 0) {
               requiredLicenses.add(-1); //no server licenses
           }
           return requiredLicenses.toArray();
       } catch(Exception e) {
           
           // Any failure, including a cast failure on a node that is not a class, falls back to
           // "no server license required".
           return noneRequired;
       }
   }
   
   
 /***************************************************************************
  * returns whether the given server license is currently present
  * @param licenseID - the id of the server license
  * @return true if it is
  */
   public boolean isLicensePresent(int licenseID) {
       boolean isPresent = false;
       if(licenseID == -1) {
           return true;
       } else {
           isPresent = LicenseKeyServer.getInstance().isLicensePresent(licenseID);
       }
      return isPresent;
   }
   
   /***************************************************************************
    * gets the action matrix for the server license associated with the given server license ID
    * 
    * @param ctx - the client context
    * @return the privilege matrix for the given server license
    */
   
   public PrivilegeMatrix getPrivilegeMatrix(IClientContext ctx, int licenseID) throws AdminException {
       PrivMatrixServer matrix = new PrivMatrixServer(ctx);
       Set keySet = licenseMap.keySet();
       Iterator keyIterator = keySet.iterator();
       while(keyIterator.hasNext()) {
           Integer uniqueInteger = (Integer)keyIterator.next();
           List licenseList = (List)licenseMap.get(uniqueInteger);
           if(licenseList.contains(new Integer(licenseID))) {
               int uniqueID = uniqueInteger.intValue();
               // This reverses the packed key. For example, 6000012 / 1000 = 6000, and 6000012 -
               // 6000000 = 12.
               int objectID = uniqueID/LARGE_CONSTANT;
               int privType = uniqueID - (objectID*LARGE_CONSTANT);
               // Obsolete privilege types are left out of the matrix.
               if(!ADPriv.getObsoleteTypes().contains(privType))
                   matrix.setPrivilege(privType, objectID);
               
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
   
   //never more than 59 privileges.
   private final int MAX_PRIV = 59;

   private Map licenseMap = null;
   //a bit of an arbitrary value, just needs to be larger than any privilege type
   private final int LARGE_CONSTANT = 1000; 
   //holds the singleton.
   private static ServerLicenseMask mask = new ServerLicenseMask();
}
