/*
 * Holds the header values of one configuration graph: header id, revision number, valid and
 * complete flags, the BOM quantity kept as text, a prices-calculated flag and an exit status.
 * VMConfigGraphInterface.setHeaderInfo takes the same values, with the exit status passed as
 * exitCode. The exit status starts at EXITCODE_INIT, and hasGraphBeenModified reports a change as
 * soon as any other status is stored.
 */
package com.jalvono.pc.cmserver.varmgt.types;

import java.io.Serializable;

public class VMConfigGraphHeader implements Serializable
{
  private static final long serialVersionUID = 7518469208960567345L;
  private int           theConfigHeaderId     	= 0;
  private int           theConfigRevNbr       	= 0;
  private boolean       theValidConfiguration 	= false;
  private boolean       theCompleteConfiguration= false;
  private String        theBomQuantity 			= "";
  private boolean 		thePricesCalculatedFlag = false;

    
  
public boolean isPricesCalculatedFlag()
{
	return thePricesCalculatedFlag;
}
public void setPricesCalculatedFlag(boolean priceCalculatedFlag)
{
	this.thePricesCalculatedFlag = priceCalculatedFlag;
}
public String getBomQuantity()
{
	return theBomQuantity;
}
public void setBomQuantity(String bomQuantity)
{
	this.theBomQuantity = bomQuantity;
}
public int getConfigHeaderId()
{
	return theConfigHeaderId;
}
public void setConfigHeaderId(int configHeaderId)
{
	this.theConfigHeaderId = configHeaderId;
}
public int getConfigRevNbr()
{
	return theConfigRevNbr;
}
public void setConfigRevNbr(int configRevNbr)
{
	this.theConfigRevNbr = configRevNbr;
}
public boolean isValidConfiguration()
{
	return theValidConfiguration;
}
public void setValidConfiguration(boolean validConfiguration)
{
	this.theValidConfiguration = validConfiguration;
}
public boolean isCompleteConfiguration()
{
	return theCompleteConfiguration;
}
public void setCompleteConfiguration(boolean completeConfiguration)
{
	this.theCompleteConfiguration = completeConfiguration;
}
public static final String EXITCODE_INIT = "init";
/**
 * Compared with equals in hasGraphBeenModified, so only a status equal to "init" counts as
 * unmodified.
 */
private String theExitStatus = EXITCODE_INIT;
public String getExitStatus() {
return theExitStatus;
}
public void setExitStatus(String theexitStatus) {
this.theExitStatus = theexitStatus;
}
/**
 * Returns false while the status equals "init", as it does right after construction, and true for
 * any other text.
 */
public boolean hasGraphBeenModified() {
    boolean result = true;
    if (theExitStatus.equals(EXITCODE_INIT)) {
          result = false;
    }
    return result;
}
  
}
