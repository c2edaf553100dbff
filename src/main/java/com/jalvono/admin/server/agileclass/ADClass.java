package com.jalvono.admin.server.agileclass;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminEvent;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADNodeList;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.ClassDAO;
import com.jalvono.admin.server.event.BaseSendEvent;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.IntIterator;
import com.jalvono.util.LongArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * This class will be a PDM class
 */
public final class ADClass extends AbstractClassObject
{
	private int m_classVersion = 0;

	//ID of the superclass this class belongs to
	private int           m_pdmObjType;

	private ADNode        subClassParentNode;

	public ADClass(ADNode parentNode, int ID, String strName, String apiName, short objType, int inherit, int objVersion)
	throws AdminException
	{
		super(parentNode, ID, strName, apiName, objType, inherit, objVersion);
		m_pdmObjType = ID;
	}

	public static ADClass getADClass(int classID)
	throws AdminException
	{
		return (ADClass)ADictionary.getInstance().getNodeByID(classID);
	}

	public static IDName[] getClassNSubClasses(int classID)
	throws AdminException
	{
		ADClass classNode = (ADClass) ADictionary.getInstance().getNodeByID(classID);
		ADNodeList nodeList = classNode.getSubClassParentNode().getChildNodeList();
		// The child list is extended with the class itself, so the result holds the subclasses
		// followed by this class.
		nodeList.add(classNode);
		return nodeList.toIDNameArray();
	}

	@Override
	public IntArray getTableIDsForUseByUpdateTableEvent()
	throws AdminException
	{
		return getTableIDs();
	}

	public ADSubClass[] getSubClassObjects(boolean enabledOnly)
	throws AdminException
	{
		// A disabled class reports no subclasses when only enabled ones are asked for, even if
		// some subclasses are themselves enabled.
		if (enabledOnly && !isEnabled())
			return new ADSubClass[0];

		Object[] subclasses = getSubClassParentNode().getChildNodes();

		List<ADSubClass> list = new ArrayList<ADSubClass>(subclasses.length);
		for (int ii = 0; ii < subclasses.length; ii++)
		{
			ADSubClass subclass = (ADSubClass) subclasses[ii];
			if (!enabledOnly || subclass.isEnabled())
				list.add(subclass);
		}

		// The result is sorted by ADSubClass's natural ordering, not by child-node order.
		Collections.sort(list);
		return list.toArray(new ADSubClass[list.size()]);
	}

	@Override
	public Object[] getSubClassNodeList(boolean enabledOnly)
	throws AdminException
    {
	   if(enabledOnly && !isEnabled())
		  return new Object[0];

	   Object[] subclasses = getSubClassParentNode().getChildNodes();

	   List<ADSubClass> list = new ArrayList<ADSubClass>(subclasses.length);
	   for(int ii = 0; ii < subclasses.length; ii++)
	   {
		  ADSubClass subclass =(ADSubClass)subclasses[ii];
		  if(!enabledOnly || subclass.isEnabled())
		  	list.add(subclass);
	   }

	   Collections.sort(list);
	   return list.toArray();
    }

	/**
	 * This class will have only one Superior node, its ADSuperClass.
	 * Returns null if that node is not an ADSuperClass.
	 */

	@Override
	public AbstractClassObject getSuperiorNode()
	throws AdminException
	{
		Object n = ADictionary.getInstance().getNodeByID(m_pdmObjType);
		if (n instanceof ADSuperClass)
			return (ADSuperClass) n;
		return null;
	}

	/**
	 * This will get a String array for the subclass names based on the corresponding subClassList
	 *
	 */
	public static String[] getSubClassStringList(int classID)
	throws AdminException
	{
		// Unlike getSubClassIDList, this does not check for a null list; an empty list gives null
		// rather than an empty array.
		Object[] nodeList = AbstractClassObject.getSubClassNodeList(classID);
		if (nodeList.length == 0)
			return null;

		String[] str = new String[nodeList.length];
		for (int ii = 0; ii < nodeList.length; ii++)
			str[ii] = ((ADNode) nodeList[ii]).getName();
		return str;
	}

	/**
	 * This will get a int array for the subclass ID based on the corresponding subClassList
	 */
	public static int[] getSubClassIDList(int classID)
    throws AdminException
	{
		Object[] nodeList = AbstractClassObject.getSubClassNodeList(classID);
		if (nodeList == null || nodeList.length == 0)
			return null;
		int[] il = new int[nodeList.length];
		for (int ii = 0; ii < nodeList.length; ii++)
			il[ii] = ((ADNode) nodeList[ii]).getID();
		return il;
	}

   public static int getSubClassID(String name)
	 throws AdminException
   {
	  // Node 5002 is the root whose children are all cast to ADClass; here and in
	  // initRelatedTables and initAttName a child of another type raises ClassCastException.
	  ADNode     node     = ADictionary.getInstance().getNodeByID(5002);
	  Object[]   children = node.getChildNodes();
	  int        i        = 0;

	  // The first subclass whose name matches exactly is returned, searching classes and then
	  // subclasses in child order; with no match, AdminException 284 is thrown.
	  for(i = 0; i < children.length; i++)
	  {
		 ADClass classNode = (ADClass) children[i];

		 Object[] subClasses = classNode.getSubClassParentNode().getChildNodes();

		 for (int jj = 0; jj < subClasses.length; jj++)
		 {
			ADNode tmpNode = (ADNode) subClasses[jj];
			if(tmpNode.getName().equals(name))
				return tmpNode.getID();
		 }
	  }

	  throw new AdminException(284);
   }

	/**
	 * This will invalidate this Node and its children Node
	 *
	 * @return the re-initialized node
	 */
	@Override
	protected synchronized ADNode invalidateSelf()
	throws AdminException
	{
		// The node returned by the superclass may be a new instance, so class info is rebuilt on
		// that node rather than on this one.
		ADClass node = (ADClass) super.invalidateSelf();
		node.initClassInfo();
		return node;
	}

	/**
	 * This will re-initialize some class information: superclass, subclass,
	 * lifecycle phase and action parent nodes, then the subclasses
	 *
	 */
	public void initClassInfo()
	throws AdminException
	{
		Iterator    it   = m_childNodeList.iterator();
		ADNode      node;

		while(it.hasNext())
		{
			node = (ADNode) it.next();

			switch(node.getObjType())
			{
			 	case(4):
			 	{
					//ADClass
					m_pdmObjType = node.getInherit();
					// The node is cached again right after m_pdmObjType changes, before the
					// superclass lookup that follows.
					ADictionary.getInstance().cacheNode(this);

					ADSuperClass classNode = (ADSuperClass)ADictionary.getInstance().getNodeByID(m_pdmObjType);
					classNode.addDerivedClassID(getID());

					setAttParentNode(node);
					break;
			 	}

			 	case(14):
			 	{
					subClassParentNode = node;
					break;
			 	}

				case(30):
				{
					_lcpParentNode = node;
					break;
				}

				case(219):
				{
					_actionParentNode = node;
					break;
				}
			}
		}
		// Subclasses are initialised only after the loop, because subClassParentNode is set by the
		// type-14 child, which may come after any other child.
		int[] nodeList = getSubClassParentNode().getChildNodeIDList();
		ADSubClass subClassNode;
		for (int ii=0;ii<nodeList.length;ii++){
			subClassNode = (ADSubClass)ADictionary.findNodeByID(nodeList[ii]);
			subClassNode.initClassInfo();
		}
	}

	/**
	 * This will get the top superclass node ID based on the clasID.
	 * If class is superclass, then return itself
	 *
	 * @param classID
	 */
	public static int getSuperClassID(int classID)
	{
		try{
			ADNode clazz = ADictionary.getInstance().getNodeByID(classID);
			if (clazz instanceof ADSuperClass)
				return clazz.getID();
			return ((ADClass)clazz).getSuperClassID();
		}catch(Exception e){;}
		return 0;
	}

	public int getSuperClassID()
	{
		return getPDMObjectType();
	}

	/**
	 * This method will return the Super Class Object Type
	 *
	 * @return int obj_type
	 */
	@Override
	public int getPDMObjectType()
	{
		// Before initClassInfo has read the type-4 child, m_pdmObjType still holds this class's
		// own ID from the constructor; a zero value also falls back to m_ID.
		return m_pdmObjType == 0? m_ID:m_pdmObjType;
	}

	public ADNode getSubClassParentNode()
	{
		return subClassParentNode;
	}
	/**
	 * Create a new SubClass node Object and insert into NodeTable
	 *
	 * @param clientContext
	 */
	public int addNewSubClass(IClientContext clientContext, String name, String apiName,
		String description, String icon, String iconForAssembly, IDName enabled,
		IDName[] autonumbers, IDName required, IDName autoGenerate,
		IDName siteSpecificBOM, int fmListID, IDName partSubtype)
	throws AdminException
	{
		return ClassDAO.addNewSubClass(getSubClassParentNode().getID(), name, apiName,
			description, icon, iconForAssembly, enabled.getID(), autonumbers, required.getID(),
			autoGenerate.getID(), siteSpecificBOM, fmListID, partSubtype);
	}

	/**
	 * Increments the admin version of this class and sends an update event
	 */
	@Override
	public synchronized void updateObjVersion()
	{
		super.updateObjVersion();

		// The event is sent in finally, so listeners hear of the new version even when
		// incAdminVersion fails.
		try
		{
			ADictionary.getInstance().incAdminVersion(m_ID);
		}
		catch (Exception e) { e.printStackTrace(); }
		finally
		{
			AdminID adminID = new AdminID(m_ID, getObjVersion());
			AdminEvent event = new AdminEvent(1, adminID);
			BaseSendEvent.sendEvent(event);
		}
	}

	private static boolean initDone = false;
	private static boolean initRelateTableDone = false;

	public static void initRelatedTables() throws AdminException
	{
		// The flag is set before the work, so a call that throws partway is not retried on later
		// calls. The check and the set are not synchronized.
		if (initRelateTableDone)
			return;
		initRelateTableDone = true;

		int[] classIds = { 901, 931, 1435, 1476, 11749 };
		ADNodeList relatedNodeList = ADNodeList.newList();
		ADNode classRoot = ADictionary.getInstance().getNodeByID(5002);
		int len = classIds.length;
		Iterator iter;
		// to find out related tables
		for (int ii = 0; ii < len; ii++)
		{
			iter = classRoot.getNodeIterator();
			while (iter.hasNext())
			{
				ADClass node = (ADClass) iter.next();
				if (node.getPDMObjectType() == classIds[ii])
					relatedNodeList.add(node);
			}
		}
		Object[] classObj = relatedNodeList.toArray();
		int classCount = classObj.length;
		// set relatedTables
		for (int ii = 0; ii < classCount; ii++)
		{
			ADClass qryClass = (ADClass) classObj[ii];
			Object[] attObj = qryClass.getSortedAttributes();

			int qryAttCnt = attObj.length;
			for (int iiAtt = 0; iiAtt < qryAttCnt; iiAtt++)
			{
				ADAtt qryAtt = (ADAtt) attObj[iiAtt];
				if (qryAtt.getSourceAttID() != 0)
				{
					// Each query attribute with a source attribute is linked to that source in
					// every related class. Classes that lack the source attribute are skipped,
					// because the lookup failure is swallowed.
					for (int jj = 0; jj < classCount; jj++)
					{
						ADClass srcClass = (ADClass) classObj[jj];
						try
						{
							ADAtt srcNode = (ADAtt) ADictionary.getInstance()
								.getNodeByObjID(srcClass.getID(), qryAtt.getSourceAttID());
							srcNode.addSrcAtt(qryAtt);
						}
						catch (Exception e)
						{
						}
					}
				}
			}
		}
	}

	public static void initAttName() throws AdminException
	{
		if (initDone)
			return;
		// As in initRelatedTables, the flag is set before the caches are built, so this runs at
		// most once per class load.
		initDone = true;
		ADNode classRoot = ADictionary.getInstance().getNodeByID(5002);
		Iterator iter = classRoot.getNodeIterator();

		while (iter.hasNext())
		{
			ADClass node = (ADClass) iter.next();
			node.initAttNameCache();
		}
	}

	public static LongArray getRelatedTables(int baseclass, int attrID) throws AdminException
	{
		ADAtt attNode = (ADAtt) ADictionary.getInstance().getNodeByObjID(baseclass, attrID);
		return attNode.getRelatedTables();
	}

	public static IDName[] getClassesForWF() throws AdminException
	{
		int classIds[] = { 931, 3122, 12662, 4010, 4750 };
		ADNodeList nodeList = ADNodeList.newList();
		for(int ii=0;ii<classIds.length;ii++)
		{
			AbstractClassObject baseClassNode = (AbstractClassObject)ADictionary.getInstance().getNodeByID(classIds[ii]);
			//If class node is ADSuperClass, list it and its derived classes;
			//otherwise list the class itself. Subclasses of each class are listed too
			IntArray iarray = null;
			// For a superclass, the superclass itself and each derived class are listed. For any
			// other class, only the class is listed. Each listed class is followed by its
			// subclasses.
			if(baseClassNode instanceof ADSuperClass)
			{
				nodeList.add(baseClassNode);
				iarray = ((ADSuperClass)baseClassNode).getDerivedClassID();
			}
			else
			{
				iarray = new IntArray();
				iarray.add(baseClassNode.getID());
			}
			IntIterator iter = iarray.iterator();
			while(iter.hasNext())
			{
				ADClass classNode = (ADClass)ADictionary.getInstance().getNodeByID(iter.next());
				nodeList.add(classNode);
				nodeList.addAll(classNode.getSubClassParentNode().getReadOnlyChildNodeList());
			}
		}
		return nodeList.toIDNameArray();
	}
	/**
	 * This will return the attribute node based on the ID
	 */

	@Override
	public ADAtt getAttNodeByID (int ID) throws AdminException
	{
		Object attNode = m_attHash.get(ID);
		if (attNode != null)
			return (ADAtt)attNode;
		if(m_ID==16441
			|| m_ID==16635)
		{
			return null;
		}
		if (ADictionary.getInstance().hasNodeID(ID))
		{
			attNode = ADictionary.getInstance().getNodeByID(ID);
			if (attNode == null || !(attNode instanceof ADAtt))
				return null;
			ADAtt attr = (ADAtt)attNode;
			// A flex attribute found in the dictionary belongs to this class only when its class
			// ID matches; flex attributes of other classes return null here.
			if (attr.isFlexAtt() && attr.getClassID() != getID())
				return null;
			int pid = attr.getParentNode().getID();
			int inherit = attr.getParentNode().getInherit();
			// Besides the fixed parent tables, attributes whose parent inherits from 1014 or that
			// pass isPCMMappedAttr are also accepted; getAttNode below accepts only the three
			// fixed parents.
			if (pid == 1501
					|| pid == 3885 || pid == 1014
					|| inherit == 1014 || isPCMMappedAttr((ADAtt)attNode))
				return attr;
		}
		return null;
	}

	@Override
	public ADAtt getAttNode(int ID) throws AdminException
	{
		Object attNode = super.getAttNode(ID);
		if (attNode != null)
			return (ADAtt)attNode;
		
		if(m_ID==16441
			|| m_ID==16635)
		{
			return null;
		}
		
		if (ADictionary.getInstance().hasNodeID(ID))
		{
			attNode = ADictionary.getInstance().getNodeByID(ID);
			if (attNode == null || !(attNode instanceof ADAtt))
				return null;
			int pid = ((ADAtt)attNode).getParentNode().getID();
			if (pid == 1501
					|| pid == 3885 || pid == 1014)
				return (ADAtt)attNode;
		}
		return null;
	}
	/**
	 * Returns the possible actions of the superclass together with this
	 * class's own actions.
	 *
	 * @return complete list of actions
	 */
	@Override
	protected List<IDName> getPossibleActionList() throws AdminException
	{
		ADSuperClass classNode = (ADSuperClass)ADNode.getNodeByID(getPDMObjectType());
		List<IDName> list = classNode.getPossibleActionList();
		// This appends to the list returned by the superclass, so that list must be a fresh copy
		// for each call.
		list.addAll(getOwnPossibleActionList());
		return list;
	}

	/**
	 * Returns the possible lifecycle phases of the superclass together with
	 * this class's own lifecycle phases.
	 *
	 * @return ADNodeList complete list of lifecycle phases
	 */
	@Override
	public ADNodeList getPossibleLifeCyclePhaseList()
	throws AdminException
	{
		ADSuperClass classNode = (ADSuperClass)ADNode.getNodeByID(getPDMObjectType());

		ADNodeList list = classNode.getPossibleLifeCyclePhaseList();
		list.addAll(getLCPParentNode().getReadOnlyChildNodeList());

		return list;
	}


	@Override
	public ADNodeList getSubHierarchy()
	throws AdminException
    {
	    return subClassParentNode.getChildNodeList();
    }

	@Override
	public ADNodeList getSuperHierarchy()
	throws AdminException
	{
		ADSuperClass superClass = (ADSuperClass)ADictionary.getInstance().getNodeByID(m_pdmObjType);
		ADNodeList list = ADNodeList.newList(1);
		list.add(superClass);
		return list;
	}

	/**
	 * @return int ClassVersion
	 */
	@Override
	public int getClassVersion()
	{
		return m_classVersion;
	}

	public synchronized void incrementClassVersion()
	{
		m_classVersion++;
	}

	@Override
	public void setPropValue( IClientContext clientContext, int propID, IDName[] values )
	throws AdminException
	{
		// Only property 604 gets the duplicate check below; every other property goes straight to
		// the superclass.
		if (propID != 604)
		{
			super.setPropValue(clientContext, propID, values);
			return;
		}

		// Make sure there is no duplication action with its parent
		ADSuperClass superNode = (ADSuperClass)ADNode.getNodeByID(getPDMObjectType());
		//check subclasses also for the existence of the same action
		ADNodeList nodeList = getSubClassParentNode().getChildNodeList();
		// The superclass is checked together with this class's subclasses for actions that clash
		// with the new values.
		nodeList.add(superNode);
		Iterator iter = nodeList.iterator();
      while (iter.hasNext())
		{
			AbstractClassObject classNode = (AbstractClassObject)iter.next();
			List list = classNode.getPossibleActionList();
			Iterator iter1 = list.iterator();
			if (values != null)
				{
					int inputSize = values.length;
					while (iter1.hasNext())
					{
						IDName item = (IDName)iter1.next();
						for (int ii=0;ii<inputSize;ii++)
						{
		// Duplicate Action ID or name in the Class
			if ((item.getID() == values[ii].getID() || item.getValue().equals(values[ii].getValue()))
		// Don't flag an exception when the action already belongs to this class
								&& item.getClassID() != this.getID())
									throw new AdminException(20108,
											PCMessagesI18N.ADMIN_DUPLICATE_ACTIONINCLASS, item.getValue());
							}
					}
		}
	}

		super.setPropValue(clientContext, propID, values);
	}

	@Override
	protected AbstractClassObject[] getDerivedClasses()
	throws AdminException
	{
      // Derived classes are the enabled subclasses only, sorted.
      return getSubClassObjects(true);
	}

	@Override
	public IDName toIDName()
	{
		// The last field is 1 when the class is licensed, otherwise 0.
		return new IDName( getID(), getName(), getAPIName(), getObjType(), isLicensed() ? 1:0 );
	}

	private boolean isPCMMappedAttr(ADAtt attNode)
	{
		int pid = attNode.getParentNode().getID();
		switch(pid)
		{
			case 904:
			case 1462:
			case 1513:
			case 10316:
			case 10319:
			case 2000004411:
				return true;

			// Any flex attribute counts as mapped whatever its parent; the listed parent IDs count
			// regardless of flex status.
			default:
				if (attNode.isFlexAtt())
					return true;
		}
		return false;
	}

	// Checks for the duplicate API Names for a table.
	protected boolean existAPINameByTableID (int tableID,
		String apiName) throws AdminException
	{
		// Table 1501 is not checked
		if ( tableID == 1501 )
			return false;

		ADNode tableNode = m_tableList.findNodeByID (tableID);
		if (tableNode != null)
		{
			ADNode tmpNode = tableNode.findChildNodeByAPIName (apiName);
			// If there is a node with given name, then its duplicate in this class or
			// dervied class; else its a good name in this class.
			if ( (tmpNode != null) && (tmpNode != this))
				throw new AdminException ( 20239,
					PCMessagesI18N.APDM_ADMIN_DUPLICATEAPINAME);
		}
		return false;
	}

	// Checks for the duplicate API Names for a table.
	@Override
	public boolean existAPIName (int tableID, String apiName)
	throws AdminException
	{
		boolean flag = false;
		boolean p1p2p3 = false;

		int[] tableArray = getP1P2P3TableID();

		for(int ii=0 ; ii<tableArray.length ; ii++)
		{
			if(tableArray[ii]==tableID)
			{
				p1p2p3 = true;
				break;
			}
		}
		// A table outside the P1/P2/P3 set is checked alone. A P1/P2/P3 table is checked across
		// all P1/P2/P3 tables of this class, and then across table 1501 of every subclass, enabled
		// or not.
		if(!p1p2p3)
		{
			flag = existAPINameByTableID(tableID, apiName);
		}
		else
		{
			// This loop is to check for P1P2P3 tables in all supper classes
			//
			for(int ii=0 ; ii<tableArray.length && !flag ; ii++)
				flag = existAPINameByTableID(tableArray[ii], apiName);

			// within this subclass
			if ( flag == false )
			{
				// This look is to check for P1P2P3 tables in all subclasses.
				//
				ADSubClass subClassObj[] = getSubClassObjects(false);
				for ( int ii=0; ii<subClassObj.length && !flag ; ii++ )
					flag = subClassObj[ii].existAPIName(1501, apiName);
			}
		}

		return flag;
	}

}
