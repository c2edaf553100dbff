/*
 * Contract for a paged, keyed table of value objects. Callers read the row count, fetch rows or
 * keys by offset and size, read single cells by primary key and column reference, and insert,
 * update or delete rows one at a time or in bulk under a request context.
 */
package com.jalvono.admin.client.value;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface ITable extends Serializable
{
    public Object getTableId() ;
    public int    getCount() ;
    public List   getBatch(int offset, int size) ;
    public List   getBatchKeys(int offset, int size) ;
    public Object getCellValue(IPrimaryKey key, Object colRef) ;
    public void   refresh() ;

    public Map        getBatch(Collection keys);
    public List       actionable(List keys, Object action);
    public IValueObject update(IValueObject delta, IRequest context);
    public IValueObject delete(IValueObject delta, IRequest context);
    public IValueObject insert(IValueObject target, IRequest context);
    public Collection   update(Collection deltas, IRequest context);
    public Collection   delete(Collection deltas, IRequest context);
    public Collection   insert(Collection deltas, IRequest context);
}
