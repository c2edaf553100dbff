package com.jalvono.common.server.notification;

import com.jalvono.admin.server.ADNode;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * Data of the notification that a report output is ready: the report (class attributes), when
 * the output was made and who owns it. Custom attributes whose API name mentions a date get
 * the creation date, the others the owner.
 */
public class ReportNotifyData implements INotifyData, Serializable
{
    private static final long serialVersionUID = 1L;

    private CMObjectID m_reportID;
    private Date m_createDate;
    private String m_owner;

    public ReportNotifyData(CMObjectID reportID)
    {
        m_reportID = reportID;
    }

    public void setCreateDate(Date date)
    {
        m_createDate = date;
    }

    public void setHistReportOwner(String owner)
    {
        m_owner = owner;
    }

    public INotifyField[] getNotifyFields(IClientContext context, Collection classAttrs, Collection customAttrs)
        throws CMAppException
    {
        // Exactly one field per attribute, class attributes first, so no slot is left empty.
        INotifyField[] fields = new INotifyField[classAttrs.size() + customAttrs.size()];
        int index = 0;
        for (Iterator it = classAttrs.iterator(); it.hasNext();)
            fields[index++] = NotifyUtil.createClassField(context, m_reportID, (ADNode) it.next());
        for (Iterator it = customAttrs.iterator(); it.hasNext();)
        {
            ADNode attr = (ADNode) it.next();
            // Matched by name: an API name such as "CreateDate" gets the creation date, and all
            // other attributes get the owner. Unset values show as empty text.
            if (NotifyUtil.nameContains(attr, "date"))
                fields[index++] = new NotifyFieldDate(attr.getID(), m_createDate);
            else
                fields[index++] = new NotifyFieldString(attr.getID(), m_owner);
        }
        return fields;
    }
}
