package com.jalvono.pgc.materialdeclaration;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.platform.util.SpringUtils;
import com.jalvono.util.exception.CMAppException;

import java.util.List;

/**
 * Service of the declaration objects.
 */
public interface IMaterialDeclarationService extends IBaseService
{
    /** Fetched from the application context when the interface first loads. */
    public static final IMaterialDeclarationService INSTANCE = (IMaterialDeclarationService) SpringUtils.getApplicationContext().getBean("materialDeclarationService");

    /** All not deleted declarations of the class. */
    public IDName[] getAllMaterialDeclarations(int classId) throws CMAppException;

    /** The declaration with the id, null if there is none. */
    public IDName resolveMaterialDeclaration(int id) throws CMAppException;

    /** The declaration with the number, null if there is none. */
    public IDName resolveMaterialDeclarationByNumber(String number) throws CMAppException;

    /**
     * Looks the parts up: returns a list of the same size as <code>partInfos</code> holding the
     * found part's info (id, class, description filled in) or null where no part matches.
     *
     * @param partInfos {@link PartInfo}s with number (and manufacturer name for manufacturer parts)
     * @param partClass 10000 for items, 1483 for manufacturer parts
     * @param includeDeleted whether deleted parts are found too
     * @param ignoreCase whether numbers are matched ignoring case
     */
    public List validatePartsInPC(List partInfos, int partClass, boolean includeDeleted, boolean ignoreCase)
            throws CMAppException;
}
