/*
 * Raw row type for outbound selected objects, with class-name-prefixed logging helpers. The full
 * constructor passes everything to BaseRawRow. The no-arg one backs initRow.
 */
package com.jalvono.pc.cmserver.outbound;

import com.jalvono.pc.cmserver.base.BaseRawRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.resources.constants.CMType;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

public class OutPackageSelectedObjectsRow extends BaseRawRow implements CMType
{

    public OutPackageSelectedObjectsRow()
    {

    }

    public OutPackageSelectedObjectsRow(int columns, int rowID, int
                                           objID, int objClass,
                                           CMObjectFlags flags)
    {
        super(columns,rowID,objID,objClass,flags);
    }



    /**
     * Returns a new empty instance, so rows the base class creates through this hook are of this
     * subclass and not a plain BaseRawRow.
     */
    protected BaseRow initRow()
    {
        return new OutPackageSelectedObjectsRow();
    }


    /** @noinspection UnusedDeclaration*/
    private static Object log(Object msg) {
      LOG.debug("OutPackageSelectedObjectsRow."+msg);
      return msg;
    }
    /**
     * Returns the message it logs, so one string can be logged and reused in a single expression.
     */
    private static String err(String msg) {
      LOG.error("OutPackageSelectedObjectsRow."+msg);
      return msg;
    }
    private static String err(String msg,Throwable th) {
      LOG.error("OutPackageSelectedObjectsRow."+msg,th);
      return msg;
    }
    /**
     * Lets callers skip building debug strings when debug logging is off.
     */
    private static boolean dbg() {
      return LOG.isDebugEnabled();
    }

    /** @noinspection UnusedDeclaration, NonConstantLogger, StaticVariableOfConcreteClass*/
    public static final transient ICMLogger LOG = CMLogFactory.getLogger(OutPackageSelectedObjectsRow.class.getName());

    /**
     * Fixed so serialized rows stay compatible while this value is unchanged.
     */
    private static final long serialVersionUID = 7369160131657687043L;

}
