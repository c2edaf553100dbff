/*
 * Serializable contract for paging through query results: callers read getTotalCount, then fetch
 * ranges of results or of their keys with from/to bounds, and close when done. It also carries an
 * untyped context and tree-expansion state (nodes to expand, evaluated nodes, an expand-all flag),
 * and getChildrenNodes maps a list of nodes to a Map.
 */
package com.jalvono.common.client.sandbox;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** Query interface for iterating query results */
public interface IBaseQueryIterator extends Serializable {

    public abstract int getTotalCount();

    public abstract Object getContext();

    public abstract void setContext(Object obj);

    public abstract List getBatch(int from, int to);

    public abstract void close();

    public abstract List getBatchKeys(int from, int to);

    public abstract void setToBeExpandedNodes(List list);

    public abstract void setEvalutedNodes(List list);

    public abstract Map getChildrenNodes(List nodes);

    public abstract boolean isExpandAll();

    public abstract void setExpandAll(boolean flag);

    public abstract int getMaxDisplayRowCount();
}
