/*
 * Builds ADNode objects of the matching subclass from one row of node data and registers them in
 * the ADictionary cache. loadNode first handles two special cases, one by ID and one by parent ID,
 * then chooses a subclass by objType, with a plain ADNode for codes not listed. A few types are
 * created by class name through reflection, and three come from PEDashFactory. loadNewNode wraps
 * loadNode: it links the node to a parent looked up in the dictionary by PID, caches it again and
 * loads its properties through ADDAO.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.acsmapper.ACSFormat;
import com.jalvono.admin.server.agileclass.ADClass;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.admin.server.agileclass.ADSuperClass;
import com.jalvono.admin.server.autonumber.AutoNumber;
import com.jalvono.admin.server.cluster.ADCluster;
import com.jalvono.admin.server.cluster.ADServer;
import com.jalvono.admin.server.dashboard.PEDashFactory;
import com.jalvono.admin.server.event.Event;
import com.jalvono.admin.server.lifecyclephase.ADLifeCycle;
import com.jalvono.admin.server.lifecyclephase.LifeCyclePhase;
import com.jalvono.admin.server.px.ProcessExtension;
import com.jalvono.admin.server.referenceobject.RefObjApplication;
import com.jalvono.admin.server.referenceobject.RefObjMapping;
import com.jalvono.admin.server.referenceobject.RefObjQuickViewMapping;
import com.jalvono.admin.server.rolepriv.ADPriv;
import com.jalvono.admin.server.rolepriv.Role;
import com.jalvono.admin.server.soaevent.EventJMS;
import com.jalvono.admin.server.soaevent.EventJavaPX;
import com.jalvono.admin.server.soaevent.EventScriptPX;
import com.jalvono.admin.server.soaevent.EventWebService;
import com.jalvono.admin.server.soaevent.SOAEventHandlerMaskLibrary;
import com.jalvono.admin.server.soaevent.SOAEventHandlerType;
import com.jalvono.admin.server.soaevent.SOAEventMask;
import com.jalvono.admin.server.soaevent.SOAEventType;
import com.jalvono.admin.server.soaevent.SOASubscriberMask;
import com.jalvono.admin.server.task.ExternalRollupTaskNode;
import com.jalvono.admin.server.uom.UOM;
import com.jalvono.admin.server.uom.UOMFamily;
import com.jalvono.admin.server.workflow.ADChangeStatus;
import com.jalvono.admin.server.workflow.ADExitCriteria;
import com.jalvono.admin.server.workflow.ADMatchingCriteria;
import com.jalvono.admin.server.workflow.ADStatusList;
import com.jalvono.admin.server.workflow.ADStatusRule;
import com.jalvono.admin.server.workflow.ADWorkFlow;

public class ADNodeFactory
{
  /**
   * A negative objType returns null with nothing cached. Each constructor called here gets null
   * for the parent, so linking is left to the caller, as loadNewNode does.
   */
  static public ADNode loadNode(int PID, int ID, String strName, String apiName, short objType, int inherit, int objVersion) throws AdminException
  {
    if(objType < 0)
      return null;

    // Stays null when a reflective load fails, and the cache step at the end checks for that.
    ADNode node = null;

    // process objects with special ID first
    if (ID == 5001) // Root Node
    {
      // This ID is checked before objType, so it always yields the root node whatever its type.
      // The node is cached and also set as the dictionary's root.
      node = (ADNode) new ADRootNode(null, ID, strName, apiName, objType, inherit, objVersion);
      ADictionary.getInstance().cacheNode(node);
      ADictionary.getInstance().setRootNode(node);
      // Returns early, so the switch and the final cache step are skipped.
      return node;
    }
    else if (PID == 800) // all Categories
    {
      // Any node under this parent becomes an attribute group whatever its objType. The check
      // comes after the root check, so the root ID still takes priority.
      node = (ADNode) new ADAttGroup(null, ID, strName, apiName, objType, inherit, objVersion);
      ADictionary.getInstance().cacheNode(node);
      // Also returns early; objType is passed to the constructor but does not choose the class
      // here.
      return node;
    }
    // Almost every case calls a constructor with the same seven arguments; IFSServer, Portal and
    // the PEDashFactory cases are the exceptions.
    switch (objType)
    {
      case 1:      node = (ADNode) new ADAtt(null, ID, strName, apiName, objType, inherit, objVersion);   break;
      case 2:        node = (ADNode) new ADAttGroup(null, ID, strName, apiName, objType, inherit, objVersion);   break;
      case 4:          node = (ADNode) new ADClassAtts(null, ID, strName, apiName, objType, inherit, objVersion);    break;
      case 5:          node = (ADNode) new ADClass(null, ID, strName, apiName, objType, inherit, objVersion); break;
      case 9:        node = (ADNode) new ADTabNode(null, ID, strName, apiName, objType, inherit, objVersion);  break;
      case 13:        node = (ADNode) new ADSubClass(null, ID, strName, apiName, objType, inherit, objVersion);break;
      case 16:   node = (ADNode) new ADSuperClass(null, ID, strName, apiName, objType, inherit, objVersion);break;
      case 19:            node = (ADNode) new ADPreference(null, ID, strName, apiName, objType, inherit, objVersion);break;
      case 21:                 node = (ADNode) new Role(null, ID, strName, apiName, objType, inherit, objVersion); break;
      case 22:           node = (ADNode) new ADPriv(null, ID, strName, apiName, objType, inherit, objVersion); break;
      case 24:     node= (ADNode) new AutoNumber(null, ID, strName, apiName, objType, inherit, objVersion); break;
      case 29: node= (ADNode) new LifeCyclePhase(null, ID, strName, apiName, objType, inherit, objVersion); break;
      case 30:     node = (ADNode) new ADLifeCycle(null, ID, strName, apiName, objType, inherit, objVersion);    break;
      case 32:     node = (ADNode) new ADStatusList(null, ID, strName, apiName, objType, inherit, objVersion);    break;
      case 40:    node = (ADNode) new ADAcctPolicy(null, ID, strName, apiName, objType, inherit, objVersion);  break;
      case 43:     node = (ADNode) new ADViewer(null, ID, strName, apiName, objType, inherit, objVersion);  break;
      case 100:                    node = (ADNode) new ADViewerFile(null, ID, strName, apiName, objType, inherit, objVersion);  break;
      case 106: node = (ADNode) new ADWorkFlow(null, ID, strName, apiName, objType, inherit, objVersion);break;
      case 107: node = (ADNode) new ADChangeStatus(null, ID, strName, apiName, objType, inherit, objVersion);break;
      case 109: node = (ADNode) new ADExitCriteria(null, ID, strName, apiName, objType, inherit, objVersion);break;
      case 111:   node = (ADNode) new ADCriteriaNode(null, ID, strName, apiName, objType, inherit, objVersion); break;
      case 112:   node = (ADNode) new ADStatusRule(null, ID, strName, apiName, objType, inherit, objVersion); break;
      case 117: node = (ADNode) new ADMatchingCriteria(null, ID, strName, apiName, objType, inherit, objVersion);break;
      case 118: node = (ADNode) new ADBaseCriteriaNode(null, ID, strName, apiName, objType, inherit, objVersion);break;
      case 202 :
        node = (ADNode) new CharSet(null, ID, strName, apiName, objType, inherit, objVersion);
        break;
      // Loaded by name at runtime. If the class is missing or init fails, the trace is printed and
      // the node is set to null and is not cached.
      case 205:
         try {
            node = (ADNode) Class.forName("com.jalvono.acs.admin.subscriber.Subscriber").newInstance();
            // A reflectively created node is built with its no-argument constructor, so init
            // supplies the values the other cases pass to constructors.
            node.init(null, ID, strName, apiName, objType, inherit, objVersion);
         } catch (Exception e) {
            e.printStackTrace();
            node = null;
         }
         break;

      case 207:
         // Same reflective pattern as the case above; any exception, including one thrown by init,
         // leaves node null and uncached.
         try {
            node = (ADNode) Class.forName("com.jalvono.acs.destination.Destination").newInstance();
            node.init(null, ID, strName, apiName, objType, inherit, objVersion);
         } catch (Exception e) {
            e.printStackTrace();
            node = null;
         }
         break;
      case 209:
         node = (ADNode) new Event(null, ID, strName, apiName, objType, inherit, objVersion);
         break;
      case 211:
         try {
            // Reflective as well, with the same null result on failure.
            node = (ADNode) Class.forName("com.jalvono.acs.admin.filter.Filter").newInstance();
            node.init(null, ID, strName, apiName, objType, inherit, objVersion);
         } catch (Exception e) {
            e.printStackTrace();
            node = null;
         }
         break;

      case 212: node = (ADNode) new ADNotifyTemplClass(null, ID, strName, apiName, objType, inherit, objVersion);
                 break;

      case 213: node = (ADNode) new ADNotifyTempl(null, ID, strName, apiName, objType, inherit, objVersion);
                 break;

      // Built without objType or inherit, unlike most cases.
      case 218: node = (ADNode) new IFSServer(null, ID, strName, apiName, objVersion); break;
      case 220: node = (ADNode) new ProcessExtension(null, ID, strName, apiName, objType, inherit, objVersion);  break;
      case 223: 
    	  // the external rollup task has its own node type
    	  if(ID == 2000017623)
    		  node = (ADNode) new ExternalRollupTaskNode(null, ID, strName, apiName, objType, inherit, objVersion);
    	  else
    		  node = new ADNode(null, ID, strName, apiName, objType, inherit, objVersion); 
    	  break;
      case 226: node = (ADNode)new ADFullTextSearch(null, ID, strName, apiName, objType, inherit, objVersion); break;
      case 229:
         // Reflective, with the break placed after the catch so both success and failure leave the
         // switch.
         try {
            node = (ADNode) Class.forName("com.jalvono.acs.admin.acs.CatcherNode").newInstance();
            node.init(null, ID, strName, apiName, objType, inherit, objVersion);
         } catch (Exception e) {
            e.printStackTrace();
            node = null;
         } break;

      case 231:
         // Same reflective pattern, and the same null result on failure.
         try {
            node = (ADNode) Class.forName("com.jalvono.acs.admin.acs.ResponseNode").newInstance();
            node.init(null, ID, strName, apiName, objType, inherit, objVersion);
         } catch (Exception e) {
            e.printStackTrace();
            node = null;
         } break;
      case 232: node = (ADNode) new ADCompanyProfile(null, ID, strName, apiName, objType, inherit, objVersion);  break;
      // These three types come from PEDashFactory instead of a constructor. Only the table case
      // receives PID, and none receives objType or inherit.
      case 245: node = PEDashFactory.createTab(ID, strName, apiName, objVersion); break;
      case 246 : node = PEDashFactory.createTable(PID, ID, strName, apiName, objVersion); break;
      case 247 : node = PEDashFactory.createAttribute(ID, strName, apiName, objVersion); break;
      // Like IFSServer, built without objType or inherit.
      case 251: node = (ADNode)new Portal(null, ID, strName, apiName, objVersion); break;
      case 252: node = (ADNode) new ADRFQTermsNConditions(null, ID, strName, apiName, objType, inherit, objVersion); break;
      case 255: node = (ADNode)new ADCluster(null, ID, strName, apiName, objType, inherit, objVersion); break;
      case 256: node = (ADNode)new ADServer(null, ID, strName, apiName, objType, inherit, objVersion); break;
	  case 262: node = (ADNode)new SOAEventType(null, ID, strName, apiName, objType, inherit, objVersion); break;
	  case 264: node = (ADNode)new SOAEventMask(null, ID, strName, apiName, objType, inherit, objVersion); break;
	  case 266: node = (ADNode)new SOAEventHandlerType(null, ID, strName, apiName, objType, inherit, objVersion); break;
	  case 267: node = (ADNode)new SOAEventHandlerMaskLibrary(null, ID, strName, apiName, objType, inherit, objVersion); break;
	  case 270: node = (ADNode)new SOASubscriberMask(null, ID, strName, apiName, objType, inherit, objVersion); break;
	  case 271: node = (ADNode)new EventJavaPX(null, ID, strName, apiName, objType, inherit, objVersion); break;
	  case 272: node = (ADNode)new EventScriptPX(null, ID, strName, apiName, objType, inherit, objVersion); break;
	  case 273: node = (ADNode)new EventJMS(null, ID, strName, apiName, objType, inherit, objVersion); break;
	  case 274: node = (ADNode)new EventWebService(null, ID, strName, apiName, objType, inherit, objVersion); break;
      case 286: node = (ADNode)new RefObjApplication(null, ID, strName, apiName, objType, inherit, objVersion); break;
      case 288: node = (ADNode) new RefObjMapping(null, ID, strName, apiName, objType, inherit, objVersion); break;
      case 289: node = (ADNode)new RefObjQuickViewMapping(null, ID, strName, apiName, objType, inherit, objVersion); break;
	  case 291: node = (ADNode) new ACSFormat(null, ID, strName, apiName, objType,inherit,objVersion); break;
	  case 20000: node = (ADNode) new UOMFamily(null, ID, strName, apiName, objType,inherit,objVersion); break;
	  case 20001: node = (ADNode) new UOM(null, ID, strName, apiName, objType,inherit,objVersion); break;
      // Codes with no case still get a generic node, so outside the PEDashFactory cases null comes
      // only from a negative objType or a failed reflective load.
      default:            node = new ADNode(null, ID, strName, apiName, objType, inherit, objVersion); break;
    }

    // A null node, as left by a failed reflective load, is not cached.
    if(node != null)
    {
    
      ADictionary.getInstance().cacheNode(node);
    }

    return node;
  }

  /**
   * Creates the node through loadNode, then finds the parent by PID in the dictionary and links
   * the two. Properties are loaded only after the node is cached and linked.
   */
  static public ADNode loadNewNode(int PID, int ID, String strName, String apiname, short objType, int inherit, int objVersion) throws AdminException
  {
    ADNode node = loadNode(PID, ID, strName, apiname, objType, inherit, objVersion);
    ADNode parentNode = ADictionary.getInstance().getNodeByID(PID);
    node.setParentNode(parentNode);
    // loadNode has already cached the node; this second call comes after the parent link is set.
    ADictionary.getInstance().cacheNode(node);
    // Runs after caching, so the properties go into the same object the dictionary now holds.
    ADDAO.loadProperty(node);
    
    return node;
  }
  
}
