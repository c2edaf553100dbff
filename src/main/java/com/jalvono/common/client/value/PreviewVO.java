/*
 * Bundles data for a preview: the IBaseClientList, a folder version list, site revision info,
 * relationship and cell rules, rule text, read and modify flags and a version-to-revision map. It
 * only holds values; each setter keeps the object it is given, and the fields are declared at the
 * bottom of the class.
 */
package com.jalvono.common.client.value;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PreviewVO implements Serializable
{

  /**
   * Both lists start empty, so their getters return non-null until a setter passes null. The rule
   * objects, site info and map start null, strRuleInfo is left null by default, and both flags
   * start true.
   */
  public PreviewVO()
  {
    IBaseClientList = new ArrayList();
    folderVersionList = new ArrayList();
    siteRevInfo = null;
    relationshipRule  = null;
    voCellRule = null;

    canReadRule = true;
    canModifyRule = true;
    versionToRev = null;
  }

  public void setIBaseClientList(List IBaseClientList)
  {
    // Stores the caller's list itself, so later edits to it by the caller show here.
    this.IBaseClientList = IBaseClientList;
  }

  public RelationshipsRule getRelationshipRule()
  {
    return relationshipRule;
  }

  public void setRelationshipRule(RelationshipsRule relationshipRule)
  {
    this.relationshipRule = relationshipRule;
  }

  public List getIBaseClientList()
  {
    return IBaseClientList;
  }

  public List getFolderVersionList()
  {
    return folderVersionList;
  }

  public VOCellRule getVOCellRule()
  {
    return voCellRule;
  }

  public void setVOCellRule(VOCellRule voCellRule)
  {
    this.voCellRule = voCellRule;
  }

  public void setFolderVersionList(List folderVersionList)
  {
    this.folderVersionList = folderVersionList;
  }

  public VOSiteRevInfo getSiteRevInfo()
  {
    return siteRevInfo;
  }

  public void setSiteRevInfo(VOSiteRevInfo siteRevInfo)
  {
    this.siteRevInfo = siteRevInfo;
  }

  public String getRuleInfo()
  {
    return strRuleInfo;
  }


  public void setRuleInfo(String ruleInfo)
  {
    strRuleInfo = ruleInfo;
  }

  public boolean getReadRule()
  {
      return canReadRule;
  }

  public void setReadRule(boolean readRule)
  {
      canReadRule = readRule;
  }

  public boolean getModifyRule()
  {
      return canModifyRule;
  }

  public void setModifyRule(boolean modifyRule)
  {
      canModifyRule = modifyRule;
  }

	public Map getVersionToRev() {
		return versionToRev;
	}

	public void setVersionToRev(Map versionToRev) {
		this.versionToRev = versionToRev;
	}

  private String strRuleInfo;
  private List IBaseClientList;
  private List folderVersionList;
  private VOSiteRevInfo siteRevInfo;
  private RelationshipsRule relationshipRule;
  private VOCellRule voCellRule;

  private boolean canReadRule;
  private boolean canModifyRule;
  private Map versionToRev;
}
