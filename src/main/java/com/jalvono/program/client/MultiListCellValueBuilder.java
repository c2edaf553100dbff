package com.jalvono.program.client;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.ADList;
import com.jalvono.common.client.value.VOCellMultiList;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Builds multi-list cell values.
 */
public final class MultiListCellValueBuilder
{
    private MultiListCellValueBuilder()
    {
    }

    /**
     * A multi-list value of the list's entries named in <code>value</code>: entry ids or names
     * separated by ',' or ';'. Unknown entries are left out.
     *
     * @param uiType the attribute's display type
     */
    public static VOCellMultiList createMultiListValue(int uiType, int listID, String value) throws AdminException
    {
        List entries = new ArrayList();
        if (value != null)
        {
            // Tokens that are only spaces become empty after trimming and are skipped.
            StringTokenizer st = new StringTokenizer(value, ",;");
            while (st.hasMoreTokens())
            {
                String token = st.nextToken().trim();
                if (token.length() == 0)
                    continue;
                int id;
                String name;
                try
                {
                    // A numeric token is always read as an id, so an entry whose name is a number
                    // can only be given by its id.
                    id = Integer.parseInt(token);
                    name = ADList.getListItemValueByID(listID, id);
                }
                catch (NumberFormatException e)
                {
                    name = token;
                    id = ADList.getListItemIDByValue(listID, token);
                }
                // A token is dropped if no name was found or the id is 0 or less. Duplicates are
                // not removed, so a repeated token adds its entry twice.
                if (name != null && id > 0)
                    entries.add(new IDName(id, name));
            }
        }
        // A null value gives an empty multi-list.
        return new VOCellMultiList((IDName[]) entries.toArray(new IDName[entries.size()]));
    }
}
