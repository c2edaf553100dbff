/*
 * Turns a tree of IBaseTreeNode into a model-option BOM by depth-first recursion. The static entry
 * point makes a fresh transformer whose single result BOM is shared by every recursive call. The
 * root becomes the BOM's root node, and each other element is attached both to its parent and to
 * the flat BOM. Errors from child subtrees are gathered into one BatchException instead of
 * stopping the walk.
 */
package com.jalvono.pc.cmserver.varmgt.util;

import com.jalvono.common.client.sandbox.IBaseTreeNode;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.ISuperBOMLineItem;
import com.jalvono.common.client.value.SuperBOMLineItem;
import com.jalvono.pc.cmserver.varmgt.VMModelOptionBOM;
import com.jalvono.pc.cmserver.varmgt.types.VMMOBItem;
import com.jalvono.pc.cmserver.varmgt.types.VMMOBItemInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMModelOptionBOMInterface;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.ErrorInfo;

import java.util.List;

/** 
 *  Util Class to perform transformations of
 *  SuperBOM based operations.
 */
public final class VMBOMTransformer
{
    /**
     * Created once in the constructor, so each transformTreeStructure call fills its own BOM.
     */
    private VMModelOptionBOMInterface theResultBOM;
    
    /**
     * Transforms the input TreeStructure into
     * a {@link VMModelOptionBOM}
     * @param aRootNode
     * @return VMModelOptionBOM
     * @throws CMAppException
     * @throws BatchException 
     */
    public static VMModelOptionBOMInterface transformTreeStructure(IBaseTreeNode aRootNode) throws CMAppException, BatchException
    {
        VMBOMTransformer transformer = new VMBOMTransformer();
        BatchException be = new BatchException();
        VMModelOptionBOMInterface resultBOM = null;
        // A null parent sends the root down the setRootNode branch. A CMAppException raised while
        // handling the root itself is not caught below, so it propagates straight out of this
        // method.
        resultBOM = transformer.transfromTree(null, aRootNode, be);
        // Any batched child error discards the whole result, and updateIndex runs only on a tree
        // that was built without errors.
        if(be.iterator().hasNext())
        {
            throw be;
        }
        else
        {
         // Update the Index
            resultBOM.updateIndex();
        }
        return resultBOM;
    }
    
    private VMModelOptionBOMInterface transfromTree(VMMOBItemInterface aParent, IBaseTreeNode aCurrent, BatchException be) throws CMAppException
    {
        ISuperBOMLineItem lineItem = null;
        
        // A node with null data still produces an element, holding a null line item.
        if(aCurrent.getData() != null)
        {
            if(aCurrent.getData() instanceof ISuperBOMLineItem)
            {
                // If the Tree-Node contains a ISuperBOMLineItem
                lineItem = (ISuperBOMLineItem) aCurrent.getData();
            } 
            else
            {
                // This wrapper is built from the tree node itself, not from its data object.
                lineItem = new SuperBOMLineItem(aCurrent);
            }
        }
        
        VMMOBItemInterface element = new VMMOBItem(lineItem);
        boolean stopHere = false;
        
        if(aParent != null)
        {
            // The direct children of a standard part are neither added nor descended into, so
            // everything below a standard part is dropped.
            if(aParent.getType().equals(ISuperBOMLineItem.A9Type.TYPE_STANDARDPART))
            {
                stopHere = true;
            }
            else
            {
                aParent.add(element);

                // only add if the parent is not a STANDARD-PART
                theResultBOM.add(element);
            }
        }
        else
        {
            // Initially Set the Root-Node
            theResultBOM.setRootNode(element);
        }
        
        if(!stopHere)
        {
            List<IBaseTreeNode> childrenList = aCurrent.getChildren();
            for(IBaseTreeNode childNode : childrenList)
            {
                try
                {
                    // The return value is ignored because every call adds to the same shared BOM.
                    transfromTree(element, childNode, be);
                }
                catch(CMAppException cae)
                {
                    // Tags the failure with this parent's name and moves on, so the remaining
                    // siblings are still processed.
                    addToBatch(be, cae, element.getName());
                }
            }
        }
        
        return theResultBOM;
    }
    
    private void addToBatch(BatchException be, CMAppException e, String itemNumber)
    {
        // Reuses the exception's own ErrorInfo when it has one and overwrites that object's
        // number.
        ErrorInfo info = e.getInfo();
        if(info == null)
        {
          info = new ErrorInfo();
        }
        info.setObjNumber(itemNumber);
        e.setInfo(info);
        be.add(e);
    }
    
    

    private VMBOMTransformer()
    {
        theResultBOM = new VMModelOptionBOM();
    }
}
