/*
 * Serves price revision rows through a DAO-backed base service, with the revision DAO singleton
 * bound in the constructor. The four save hooks return false without using their arguments.
 * marshalRow adds a subclass list cell to each row the base class builds, and
 * getReleasedRevNumbers turns the cached revision table into a list of revision labels with no
 * duplicates.
 */
package com.jalvono.pc.cmserver.price;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceRev;
import com.jalvono.pc.cmserver.base.ServiceConfig;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PriceServiceRev extends BaseServiceRev
{
    public PriceServiceRev()
    {
        setTableDAO(PriceRevDAO.getInstance());
    }

    public boolean useDAO()
    {
        return true;
    }

    public int getTableID()
    {
        return 3;
    }

    public boolean insertSaveRow(IClientContext hContext, CMObjectID object_id, BaseRow baserow, RequestRow requestAtts, TransactionInfo transactioninfo)
        throws CMAppException
    {
        return false;
    }

    public boolean updateSaveRow(IClientContext hContext, CMObjectID object_id, BaseRow baserow, RequestRow updateRow, TransactionInfo info)
        throws CMAppException
    {
        return false;
    }

    public boolean deleteSaveRow(IClientContext hContext, CMObjectID object_id, RequestRow deleteRow, TransactionInfo info)
        throws CMAppException
    {
        return false;
    }

    public boolean insertSaveAsRow(IClientContext hContext, CMObjectID oidCopyRev, BaseRow baseRow, RequestSaveAs requestSaveAs, TransactionInfo info)
        throws CMAppException
    {
        return false;
    }

    protected BaseRow marshalRow(IClientContext hContext, CMObjectID object_id, BaseRow inRow, int incellatts[], int returnType)
        throws CMAppException
    {
        // The base class builds the returned row first. The subclass name is then resolved from
        // the input row and mapped back to an ID, so the new cell holds both the ID and the name.
        BaseRow rtRow = super.marshalRow(hContext, object_id, inRow, incellatts, returnType);
        String subClassName = AgAdminData.getSubClassString(hContext, inRow.getObjSubclass());
        int subClassId = AgAdminData.getSubClassID(hContext, subClassName);
        // The column index is looked up in inRow but written into rtRow, so it relies on both rows
        // sharing one column layout.
        int col = inRow.findColumn(10489);
        rtRow.setValue(col, new VOCellListValue(subClassId, subClassName));
        return rtRow;
    }

    public List getReleasedRevNumbers(IClientContext hContext, CMObjectID oidItem)
        throws CMAppException
    {
        String combinedRev = null;
        List revList = new ArrayList();
        boolean findDefaultRev = false;

        // An empty table gives an empty list.
        IBaseServerTable revTable = loadCachedTable(hContext, oidItem);
        Iterator it = revTable.getIterator();
        PriceRevRow row = null;
        while (it.hasNext()) {
            // Every table element must be a PriceRevRow, or the cast throws ClassCastException.
            row = (PriceRevRow)it.next();
            // Rows with attribute 11 set are skipped entirely.
            if (!row.isSet(11)) {
                boolean bDiscPriv = ServiceConfig.getDiscPrivSetting();
                // The qualified label is used when the change-number privilege check passes, and
                // the discover-qualified label otherwise.
                if(hasDiscPrivOnChangeNum(hContext, row.getRevChangeNumber(), bDiscPriv)) combinedRev = row.getQualifiedRev();
                else combinedRev = row.getDiscoverQualifiedRev();
                // The first label is always added, and later ones only if not yet present. For
                // example, labels A, B, A give [A, B], in first-seen order.
                if (!findDefaultRev) {
                    revList.add(combinedRev);
                    findDefaultRev = true;
                }
                else {
                    if (revList.contains(combinedRev)) continue;
                    revList.add(combinedRev);
                }
            }
        }
        return revList;
    }

    protected int getRevSiteAttrID()
    {
        return 10500;
    }

    protected int getRevAttrID()
    {
        return 10482;
    }

    protected int getItemRevAttrID()
    {
        return 10357;
    }

    protected int getEffectiveDateAttrID()
    {
        return 10490;
    }

    protected int getObsoleteDateAttrID()
    {
        return 10491;
    }

    protected int getReleaseDateAttrID()
    {
        return 10484;
    }

    protected int getAIDescAttrID()
    {
        return 10307;
    }
}
