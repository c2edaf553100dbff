/*
 * Lookup contract for schema metadata. Nodes, attributes, classes and enums can each be fetched by
 * a general key, by Long id or by name, and classes also by Java type. A long run of find methods
 * resolves nodes of particular kinds by API name, while lists and list items come back as IList
 * and IListItem rather than INode. addAttribute is the only member that registers anything.
 */
package com.jalvono.admin.metadata;

import java.util.Collection;

public interface ISchema {

	public INode getNode(Object key);

	public INode getNodeByID(Long id);

	public INode getNodeByName(String nodeName);

	public AttributeDescriptor getAttribute(Object key);

	public AttributeDescriptor getAttributeByID(Long id);

	public AttributeDescriptor getAttributeByName(String name);

	public ClassDescriptor getClass(Object name);

	public ClassDescriptor getClassByID(Long classId);

	public ClassDescriptor getClassByName(String localName);

	/**
	 * Maps a Java class to its descriptor, unlike the other getters, which take metadata keys, ids
	 * or names.
	 */
	public ClassDescriptor getClassByType(Class clazz);

	public EnumDescriptor getEnum(Object key);

	public EnumDescriptor getEnumByID(Long enumId);

	public EnumDescriptor getEnumByName(String enumName);

	public Collection getClasses();

	public void addAttribute(Object key, AttributeDescriptor attr);

	public INode findCharSetByAPIName(String charSetAPIName);

	public INode findViewerNFile(String vnfT_FileViewerName);

	public INode findFullTextSearch(String name);

	public INode findACSCatcherByAPIName(String csnAPIName);

	public INode findACSDestinationByAPIName(String cctAPIName);

	public INode findACSEventByAPIName(String actAPIName);

	public INode findACSFilterByAPIName(String cftAPIName);

	public INode findACSResponseByAPIName(String crnAPIName);

	public INode findACSSubscriberByAPIName(String csrAPIName);

	public INode findLifecyclePhaseByAPIName(String apiName);

	public INode findRoleByAPIName(String roleAPIName);

	public INode findTabByAPIName(String tabAPIName);

	public INode findAttributeByAPIName(String atributeAPIName);

	public INode findTableByAPIName(String tableAPIName);

	public INode findAutoNumberByAPIName(String anuAPIName);

	public INode findCriteriaByAPIName(String ctoAPIName);

	public INode findPXByAPIName(String pxAPIName);

	public INode findPortalByAPIName(String prtAPIName);

	public INode findWorkflowByAPIName(String wrkAPIName);

	public INode findPreference(String apiName);

	public INode findPrivByAPIName(String privAPIName);

	public INode findClassByAPIName(String classAPIName);

	public INode findStatusByAPIName(String stsAPIName);

	public INode findSmartRule(String apiName);

	/**
	 * Returns an IList, whose own getListItemByAPIName resolves items within that list;
	 * findListItemByAPIName below searches by API name alone.
	 */
	public IList findListByAPIName(String listAPIName);

    public IListItem findListItemByAPIName(String apiName);

	public INode findUOMFamilyByAPIName(String uomfAPIName);

	public INode findUOMByAPIName(String uomAPIName);
}
