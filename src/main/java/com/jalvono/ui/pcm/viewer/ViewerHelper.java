package com.jalvono.ui.pcm.viewer;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.Viewer;
import com.jalvono.ipa.admin.AdminInterfaceFactory;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.IBaseServiceRoute;
import com.jalvono.pc.cmserver.base.ServiceLookup;

/**
 * Helpers of the file viewer about classes and file types.
 */
public final class ViewerHelper
{
    /** The base class of the file folders. */
    public static final int FILE_FOLDER_CLASS = 6145;

    private ViewerHelper()
    {
    }

    /** Whether the class is a file folder class. */
    public static boolean isFFClass(int classId)
    {
        // The base class itself counts as a file folder class, without asking AgAdminData.
        if (classId == FILE_FOLDER_CLASS)
            return true;
        try
        {
            // IDs of zero or below are never looked up. Any failure of the lookup, such as an
            // unknown class, gives false instead of an exception.
            return classId > 0 && AgAdminData.getBaseClassID(classId) == FILE_FOLDER_CLASS;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /** Whether objects of the class follow a workflow. */
    public static boolean isRoutableObjectClass(int classId)
    {
        try
        {
            // The class is routable only if its service is a route service. If the lookup throws,
            // the class counts as not routable.
            return ServiceLookup.getService(classId) instanceof IBaseServiceRoute;
        }
        catch (RuntimeException e)
        {
            return false;
        }
    }

    /** Whether the file type is one of the structure (model) file types of the viewer settings. */
    public static boolean isStructureFileType(String fileType)
    {
        if (fileType == null)
            return false;
        try
        {
            // If the viewer settings can't be read for any reason, the type is reported as not a
            // structure type.
            Viewer viewer = (Viewer) AdminInterfaceFactory.getAdminInterface().getViewerNode();
            return fileTypeExists(fileType, viewer.getValidModelFileTypes());
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /** Whether the file type (with or without a leading dot) is among the types; case is ignored. */
    public static boolean fileTypeExists(String fileType, IDName[] types)
    {
        if (fileType == null || types == null)
            return false;
        // Example: ".DWG" and " dwg " compare equal, since both strip to DWG and case is ignored.
        String t = strip(fileType);
        for (int i = 0; i < types.length; i++)
        {
            // Null entries and entries without a value are skipped, not treated as errors.
            if (types[i] != null && types[i].getValue() != null && strip(types[i].getValue()).equalsIgnoreCase(t))
                return true;
        }
        return false;
    }

    private static String strip(String type)
    {
        type = type.trim();
        // Only one leading dot is removed: "..x" becomes ".x".
        return type.startsWith(".") ? type.substring(1) : type;
    }
}
