package com.jalvono.admin.server.export;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.ADBaseCriteriaNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.admin.server.criteria.ExportCriteria;
import com.jalvono.admin.server.rolepriv.ADPriv;
import com.jalvono.admin.server.rolepriv.ExportPrivilege;
import com.jalvono.admin.server.rolepriv.ExportRole;
import com.jalvono.admin.server.rolepriv.Role;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.zip.ZipEntry;
import com.jalvono.util.zip.ZipOutputStream;

import java.io.ByteArrayOutputStream;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Builds one in-memory zip per call with entries named "AgileExport/<Type>/<display name>.<API
 * name>.xml", the layout that CompleteImport parses back.
 */
public class CompleteExport
{
    //Creates Zip Entry for given role and adds to given Jar file.
    private static boolean exportRoleToJar(Role role, Set entrySet, ZipOutputStream jarOut)
            throws Exception
    {
        int roleID = role.getID();
        String roleExportString = ExportRole.export(new int[]{roleID});

        // The role path is recorded but not checked, because a role is always the first entry
        // written into a fresh set.
        String rolePath = "AgileExport/Role/"+role.getName()+"."+role.getAPIName();
        entrySet.add(rolePath);
        //Create jar entry for this role and add to the jar.
        jarOut.putNextEntry(new ZipEntry(rolePath+".xml"));
        // Entry content is always UTF-8, while entry names use the user encoding passed to the
        // ZipOutputStream.
        jarOut.write(roleExportString.getBytes("UTF-8"));
        jarOut.closeEntry();
        return true;
    }

    //Creates Zip Entry for given privilege and adds to given Jar file.
    private static boolean exportPrivilegeToJar(ADPriv privilege, Set entrySet, ZipOutputStream jarOut)
            throws Exception
    {
        String privExportString = null;
        // The XML is built before the duplicate check, so a repeated privilege still pays for its
        // export.
        privExportString = ExportPrivilege.export(new int[]{privilege.getID()});
        String privilegePath = "AgileExport/Privilege/"+privilege.getName()+"."+privilege.getAPIName();
        //Do not add if this entry is already in the jar.
        if(entrySet.contains(privilegePath))
            return false;
        entrySet.add(privilegePath);
        //Create jar entry for this privilege and add to the jar.
        jarOut.putNextEntry(new ZipEntry(privilegePath+".xml"));
        jarOut.write(privExportString.getBytes("UTF-8"));
        jarOut.closeEntry();
        return true;
    }

    //Creates Zip Entry for given criteria and adds to given Jar file.
    private static boolean exportCriteriaToJar(ADBaseCriteriaNode criteria, Set entrySet, ZipOutputStream jarOut)
            throws Exception
    {
        String criteriaExportString = null;
        criteriaExportString = ExportCriteria.export(new int[]{criteria.getID()});
        String criteriaPath = "AgileExport/Criteria/"+criteria.getName()+"."+criteria.getAPIName();
        //Do not add if this entry is already in the jar.
        if(entrySet.contains(criteriaPath))
            return false;
        entrySet.add(criteriaPath);
        //Create jar entry for this criteria and add to the jar.
        jarOut.putNextEntry(new ZipEntry(criteriaPath+".xml"));
        jarOut.write(criteriaExportString.getBytes("UTF-8"));
        jarOut.closeEntry();
        return true;
    }

    /**
     * This method generates the zipped export data for a single
     * role along with all associated privileges and criteria.
     *
     * @param roleID
     * @return the zipped export data
     */
    public static byte[] exportCompleteRole(int roleID)throws AdminException
    {
    	byte[] data = null;
        try
        {
            Set entrySet = new HashSet();
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ZipOutputStream jarOut = new ZipOutputStream(byteOut,getUserEncodingType());

            //Create export txt for the new role.
            Role role = Role.getRole(roleID);
            exportRoleToJar(role,entrySet,jarOut);

            //Create entries for all privileges associated with the new role.
            Collection privileges = role.getPrivileges();
            Iterator privIterator = privileges.iterator();
            while(privIterator.hasNext())
            {
                ADPriv privilege = (ADPriv)privIterator.next();
                //Create entry for the privilege and add to the jar.
                boolean exported = exportPrivilegeToJar(privilege,entrySet,jarOut);
                // A privilege already written was handled earlier along with its criteria, so the
                // criteria step is skipped too.
                if(!exported)
                    continue;
                //Create entry for all criteria associated with the privilege and add to the jar.
                int classID = privilege.getClassID();
                // A class ID of zero or less means the privilege carries no library criteria to
                // export.
                if(classID > 0)
                {
                    ADBaseCriteriaNode criteria = privilege.getCriteriaFromLibrary();
                    exportCriteriaToJar(criteria,entrySet,jarOut);
                }
            }

            // finish() writes the central directory; without it the byte array would not be a
            // readable zip.
            jarOut.finish();    //Finish writing to the jar file.
            jarOut.flush();
            jarOut.close();
            byteOut.flush();
            byteOut.close();
            data = byteOut.toByteArray();
        }
        catch (AdminException e)
        {
            // Admin errors pass through unchanged; anything else is wrapped so callers only see
            // AdminException.
            throw e;
        }
        catch (Exception e)
        {
            throw new AdminException(e);
        }
        return data;
    }
    /**
     * Exports the given privileges and their library criteria into one zip; duplicate IDs produce
     * a single entry.
     */
    public static byte[] exportCompletePrivileges(int[] privIDs)throws AdminException
    {
    	byte[] data = null;
        try
        {
            Set entrySet = new HashSet();
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ZipOutputStream jarOut = new ZipOutputStream(byteOut,getUserEncodingType());

            //Create entries for all privileges.
            for(int ii=0; ii<privIDs.length; ii++)
            {
                ADPriv privilege = (ADPriv)
                ADictionary.getInstance().getNodeByID(privIDs[ii]);
                //Create entry for the privilege and add to the jar.
                exportPrivilegeToJar(privilege,entrySet,jarOut);

                //Create entry for all criteria associated with the privilege and add to the jar.
                int classID = privilege.getClassID();
                if(classID > 0)
                {
                    ADBaseCriteriaNode criteria = privilege.getCriteriaFromLibrary();
                    exportCriteriaToJar(criteria,entrySet,jarOut);
                }
            }

            jarOut.finish();    //Finish writing to the jar file.
            jarOut.flush();
            jarOut.close();
            byteOut.flush();
            byteOut.close();
            data = byteOut.toByteArray();
        }
        catch (AdminException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new AdminException(e);
        }
        return data;
    }
    /**
     * Exports the given criteria into one zip; an empty ID array yields a zip with no entries.
     */
    public static byte[] exportCompleteCriteria(int[] criteriaIDs)throws AdminException
    {
    	byte[] data = null;
        try
        {
            Set entrySet = new HashSet();
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ZipOutputStream jarOut = new ZipOutputStream(byteOut,getUserEncodingType());

            //Create entries for all criteria.
            for(int ii=0; ii<criteriaIDs.length; ii++)
            {
                ADBaseCriteriaNode criteria = (ADBaseCriteriaNode)
                ADictionary.getInstance().getNodeByID(criteriaIDs[ii]);
                //Create entry for the criteria and add to the jar.
                exportCriteriaToJar(criteria,entrySet,jarOut);
            }

            jarOut.finish();    //Finish writing to the jar file.
            jarOut.flush();
            jarOut.close();
            byteOut.flush();
            byteOut.close();
            data = byteOut.toByteArray();
        }
        catch (AdminException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new AdminException(e);
        }
        return data;
    }
    
    /**
     * Export and import both call this to pick the entry-name encoding, so the user profile must
     * match on both sides or names may not decode.
     */
    public static String getUserEncodingType() {
		String encode;
		try {
			IClientContext ctx = ThreadContext.getClientContext();
			IBaseUserService baseUserService = (IBaseUserService) ServiceLookup
					.getService(11595);
			int encodetype = baseUserService.getUserProfile(ctx, ctx
					.getUserID()).getEncodeType();

			encode = LocaleUtil.getEncodingType(String
					.valueOf(encodetype));

		} catch (CMAppException e) {
			// If the profile cannot be read, the JVM default encoding is used instead.
			encode = System.getProperty("file.encoding");
		}

		return encode;
	}
}
