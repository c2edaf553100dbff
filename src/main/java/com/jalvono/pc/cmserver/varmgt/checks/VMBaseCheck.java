package com.jalvono.pc.cmserver.varmgt.checks;

import com.jalvono.common.client.value.BatchException;
import com.jalvono.pc.cmserver.varmgt.types.VMConfigGraphInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMErrorInfo;
import com.jalvono.pc.cmserver.varmgt.types.VMMOBItemInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMModelOptionBOMInterface;
import com.jalvono.util.exception.CMAppException;

import java.util.Locale;

/**
 * Base class for variant manager checks. All checks that need to return a
 * BatchException need to derive from this class
 */
public class VMBaseCheck
{
    private VMModelOptionBOMInterface theSuperBOM;
    private VMConfigGraphInterface theConfigGraph;
    private Locale theUserLocale;
    /**
     * Errors accumulate here across calls until pullExceptionCollection replaces the collection,
     * so one instance carries state between executions.
     */
    private BatchException theExceptionCollection;

    public VMBaseCheck(VMModelOptionBOMInterface superBOM, VMConfigGraphInterface configGraph, Locale locale)
    {
        theSuperBOM = superBOM;
        theConfigGraph = configGraph;
        theUserLocale = locale;
        // Starts empty, so areThereAnyErrors is false until addException is called.
        theExceptionCollection = new BatchException();
    }

    /**
     * Get the VMModelOptionBOMInterface being validated
     * 
     * @return VMModelOptionBOMInterface
     */
    protected VMModelOptionBOMInterface getSuperBOM()
    {
        return theSuperBOM;
    }
    
    
    /**
     * Get the VMConfigGraphInterface used for the validation
     * 
     * @return VMConfigGraphInterface
     */
    protected VMConfigGraphInterface getConfigGraph()
    {
        return theConfigGraph;
    }
    
    /**
     * Get the locale of the user validating the MOB
     * 
     * @return Locale
     */
    protected Locale getUserLocale()
    {
        return theUserLocale;
    }

    /**
     * Sets field values on a CMAppException to mark the item that generated the
     * error
     * 
     * @param mobItem VMMOBItemInterface
     * @param ce CMAppException
     * @return CMAppException
     */
    protected CMAppException processError(VMMOBItemInterface mobItem, CMAppException ce)
    {
        VMErrorInfo info = new VMErrorInfo();
        // Reads the row id, the BOM line item's number and the unique id, so mobItem and its BOM
        // line item must be non-null.
        info.setRowID(mobItem.getRowId());
        info.setObjNumber(mobItem.getBOMLineItem().getItemNumber());
        info.setUniqueId(mobItem.getUniqueId());
        // Replaces any info already set on ce; the same exception object is returned so callers
        // can throw or collect it.
        ce.setInfo(info);
        return ce;
    }

    /**
     * Adds CMAppException to the BatchException collection and set field values
     * to mark the item that generated the error
     * 
     * @param mobItem VMMOBItemInterface
     * @param ce CMAppException
     */
    protected void addException(VMMOBItemInterface mobItem, CMAppException ce)
    {
        theExceptionCollection.add(processError(mobItem, ce));
    }

    /**
     * Checks whether any errors have been logged in this VM check instance
     * 
     * @return boolean
     */
    protected boolean areThereAnyErrors()
    {
        // True as soon as one exception has been added since the last pull.
        return theExceptionCollection.getExceptions().length > 0;
    }

    /**
     * Get the BatchException containing all collected errors. Resets the
     * internal collection after copying it
     * 
     * @return BatchException
     */
    protected BatchException pullExceptionCollection()
    {
        BatchException copyException = new BatchException();

        // Copies into a new BatchException so the returned object is not affected when the
        // internal collection is replaced.
        copyException.addAll(theExceptionCollection);
        // Clear for next execute()
        theExceptionCollection = null;
        // A fresh empty collection makes the next execute() start with no errors; without it
        // errors would be reported again.
        theExceptionCollection = new BatchException();

        return copyException;
    }
}
