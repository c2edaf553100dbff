package com.jalvono.pc.cmserver.varmgt.types;

/**
 * This is reference implementation of the VMWizardAction. The class 
 * does not do anything intensive. Any wizards requiring the actions 
 * to be performed should be able to inherit from this class 
 * without having to implement methods performed by this class.
 */
public abstract class VMConfigGraphCheckAction implements VMConfigGraphCheckActionInterface
{

  /**
   * A no-argument hook that does nothing by default.
   */
  public void execute()
  {
  }
}
