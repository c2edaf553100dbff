package com.jalvono.apibean.common;

import com.jalvono.common.client.sandbox.IBaseRow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Sorts table rows by columns.
 */
public final class Sorter
{
    private Sorter()
    {
    }

    /**
     * Sorts the rows ({@link IBaseRow}) in place by the sort specification: a collection of
     * int[]{column, 1 ascending / 0 descending} (as {@link Evaluator#prepare} gives) or of Integer
     * columns (ascending). A null or empty specification leaves the order unchanged.
     */
    public static void sort(List rows, Collection spec)
    {
        if (rows == null || spec == null || spec.isEmpty())
            return;
        final List keys = new ArrayList();
        for (Iterator it = spec.iterator(); it.hasNext();)
        {
            Object o = it.next();
            if (o instanceof int[])
                keys.add(o);
            else if (o instanceof Number)
                keys.add(new int[] {((Number) o).intValue(), 1});
        }
        if (keys.isEmpty())
            return;
        // Collections.sort is stable, so rows that are equal on every key keep their order.
        Collections.sort(rows, new Comparator()
        {
            public int compare(Object o1, Object o2)
            {
                IBaseRow r1 = (IBaseRow) o1;
                IBaseRow r2 = (IBaseRow) o2;
                for (int i = 0; i < keys.size(); i++)
                {
                    int[] key = (int[]) keys.get(i);
                    int col = key[0];
                    // A column past a row's cells counts as a null cell, which sorts first when
                    // ascending.
                    int c = Evaluator.compareCells(col < r1.getCellCtr() ? r1.getCellValue(col) : null,
                        col < r2.getCellCtr() ? r2.getCellValue(col) : null);
                    if (c != 0)
                        return key[1] == 1 ? c : -c;
                }
                return 0;
            }
        });
    }
}
