/*
 * Node contract for IBaseTree: each node knows its tree and its parent, holds an untyped data
 * object, and keeps child nodes that can be added one at a time, from a list, or by wrapping data
 * with addDataAsNewChild. Nodes also carry leaf and expanded flags (setExpanded takes a cascade
 * flag), an integer node ID, a count of missing child nodes, a baseline date and column info.
 * moveChildren declares CMAppException.
 */
package com.jalvono.common.client.sandbox;

import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.util.exception.CMAppException;

import java.util.Date;
import java.util.List;

public interface IBaseTreeNode {

    public  IBaseTree getTree();

    public  IBaseTreeNode addChild(IBaseTreeNode node);

    public  List addChildren(List nodes);

    public  IBaseTreeNode addDataAsNewChild(Object obj);

    public  void moveChildren(IBaseTreeNode node)
        throws CMAppException;

    public  List getChildren();

    public  boolean hasChildren();

    public  int getChildCount();

    public  IBaseTreeNode getParent();

    public  void removeChild(IBaseTreeNode childNode);

    public  void removeChildren(List childNodes);

    public  void remove();

    public  void setData(Object obj);

    public  Object getData();

    public  boolean isLeaf();

    public  void setLeaf(boolean bIsLeafNode);

    public  boolean isExpanded();

    public  void setExpanded(boolean bExpanded, boolean bCascade);

    public  int getNodeID();

    public  void setChildNodesMissing(int iMissing);

    public  int getChildNodesMissing();

    public  void setBaselineDate(Date date);

    public  Date getBaselineDate();

    public  void setColumnInfo(VOTableColumnInfo columnInfo);

    public  VOTableColumnInfo getColumnInfo();

}
