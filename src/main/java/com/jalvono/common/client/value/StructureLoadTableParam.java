/*
 * Carries the settings for loading a structure table page. Paging, options and sort settings go to
 * LoadTableParam, and this class adds a version, a level, the set of expanded node IDs, a base
 * tree node, and flags for loading from the top and for thumbnail view.
 */
package com.jalvono.common.client.value;

import com.jalvono.common.client.sandbox.IBaseTreeNode;

import java.util.Collections;
import java.util.Set;

public class StructureLoadTableParam extends LoadTableParam
{
  private int version;
  /**
   * A raw Set with no element type. The constructors that take a level start it as an immutable
   * empty set, while the four-argument constructor leaves it null, and level 0, until setters are
   * called.
   */
  private Set m_expandedNodeIDs;
  private IBaseTreeNode baseTreeNode;
  private int level;
  private boolean m_bFromTop;
  private boolean thumbnailView;

  public StructureLoadTableParam(int start, int range, int options,
                                 int version) {
    super(start, range, options);
    this.version = version;
  }

  public StructureLoadTableParam(int start, int range, int options,
                                 int version, int level) {
	super(start, range, options);
	this.version = version;
	this.level = level;
	m_expandedNodeIDs = Collections.EMPTY_SET;
  }
  public StructureLoadTableParam(int start, int range, int scanRange,
                                 int options, int[] sortAtts, int sortOrder,
                                 int version, int level) {
    super(start, range, scanRange, options, sortAtts, sortOrder);
    this.version = version;
    this.level = level;
    m_expandedNodeIDs = Collections.EMPTY_SET;
  }

    public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

  public void setExpandedNodeIDs(Set expandedNodeIDs)
  {
    m_expandedNodeIDs = expandedNodeIDs;
  }

  public Set getExpandedNodeIDs()
  {
    return m_expandedNodeIDs;
  }

  public IBaseTreeNode getBaseTreeNode() {
	return baseTreeNode;
 }

  public void setBaseTreeNode(IBaseTreeNode baseTreeNode) {
	this.baseTreeNode = baseTreeNode;
 }

  public boolean getFromTop()
  {
    return m_bFromTop;
  }

  public void setFromTop(boolean bFromTop)
  {
    m_bFromTop = bFromTop;
  }
  
 public void setThumbnailView(boolean b)
  {
    thumbnailView = b;
  }
 
 public boolean isThumbnailView()
  {
    return thumbnailView;
  }
}
