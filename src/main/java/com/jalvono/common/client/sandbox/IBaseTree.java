/*
 * Tree contract built from IBaseTreeNode objects: setRootNode installs the root, findChildNode
 * looks nodes up by integer node ID, and moveSubTree moves a node under a new parent. setRootNode
 * and moveSubTree declare CMAppException. The metadata accessors (column, edit and additional
 * info, and sort info) return Object, so callers must cast them.
 */
package com.jalvono.common.client.sandbox;

import com.jalvono.util.exception.CMAppException;

public  interface IBaseTree {

    public  void setRootNode(IBaseTreeNode rootTreeNode)
            throws CMAppException;

    public  IBaseTreeNode getRootNode();

    public  IBaseTreeNode findChildNode(int iNodeID);

    public  void moveSubTree(IBaseTreeNode nodeToMove, IBaseTreeNode newParentNode)
        throws CMAppException;

    public   int getTableID();

    public   int getAttCtr();

    public   int[] getAttIDList();

    public   int[] getAttTypeList();

    public   Object getDataByNodeID(int iNodeID);

    public   Object getMetaDataInfo();

    public   Object getColumnInfo();

    public   Object getColumnEditInfo();

    public   Object getAdditionalColumnInfo();

    public   Object getAdditionalSortInfo();

    public   boolean isTableWritable();

    public   int getDefaultSortAttr();

    public   byte getDefaultSortOrder();

    public   int getBomDisplayLimit();

    public   void setBomDisplayLimit(int limit);

    public   String getTitle();

    public   boolean canAddRow();

    public   int[] getCanAddBaseClasses();

    public   int getRowMissing();

}
