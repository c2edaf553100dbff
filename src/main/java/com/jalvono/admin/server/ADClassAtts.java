package com.jalvono.admin.server;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.admin.server.cache.AdminCacheMgr;

/**
 * Node whose children are the attribute tables of a class. The tables are copied from the class
 * named by getInherit(), or from the owning class when that value is 0.
 */
public class ADClassAtts extends ADNode
{

   public ADClassAtts(ADNode parentNode, int ID, String strName, String apiName, 
                      short objType, int inherit, int objVersion) 
   {
      super(parentNode, ID, strName, apiName, objType, inherit, 
            objVersion);
   }

   //
   // We need to inherit classinfo from base class objects;
   // this class is inherited 
   //
   public ADNodeList inheritClassInfo() throws AdminException
   {
      ADNodeList newTableList = null ;
      int inheritID = this.getInherit();

      if( inheritID == 0 ) 
      {
          System.out.println("baseclass inheritclassinfo");
          // An inherit ID of 0 marks a base class, which supplies its own tables.
          inheritID = getParentNode().getID();
      }

      AbstractClassObject classNode =
          (AbstractClassObject)AdminCacheMgr.getNode( inheritID );

      if( classNode != null ) 
      {
          ADNodeList tableList =
              AdminCacheMgr.getNodeList( classNode.getID() );

           newTableList = ADNodeList.newList();

           int size = tableList.size();
           for( int ii = 0; ii < size; ii++ ) 
           {
               ADNode tmpTableNode = tableList.get( ii );
               // Each inherited table is wrapped in a new node owned by this node. The wrapper is
               // linked to its class and added to the list before initTableNode runs.
               ADTableNode newTableNode = new ADTableNode(this,tmpTableNode);   
               newTableNode.setClassNode( classNode  );
               newTableList.add(newTableNode);
               newTableNode.initTableNode();
           }
      }

      // Null when the class node is not in the cache.
      return newTableList ;
   }


  //
   // override these attributes in the tabs
   // in the class node.
   //
   protected ADNodeList getChildNodeListFromInitLoad() throws AdminException {

       ADNodeList nodeList = super.getChildNodeListFromInitLoad() ;

       ADNodeList tableList = inheritClassInfo() ;

       // The tables are handed to the owning class before the class's overrides are applied. The
       // tables are returned in place of the nodes loaded from the database.
       if( getParentNode() instanceof AbstractClassObject ) 
       {
           AbstractClassObject classNode =
               (AbstractClassObject)getParentNode();
           classNode.setTableList( tableList );
           classNode.overrideAtts( nodeList );
       }

       return tableList ;
   }

}
