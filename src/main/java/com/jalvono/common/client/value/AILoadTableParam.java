package com.jalvono.common.client.value;

/**
 * Implementation of LoadTableParam for loading AI tables.  It
 * extends LoadTableParam, adding the view (expanded or collapsed)
 */
public class AILoadTableParam extends LoadTableParam
{

  // This constructor invokes the superclass
  // no-argument constructor
  public AILoadTableParam()
  {
    super();
  }

  // This constructor invokes the corresponding
  // constructor on the superclass
  public AILoadTableParam(int start, 
                          int range, 
                          int sortAtt, 
                          int sortOrder,
                          int options, 
                          int view)
  {
    super(start, range, sortAtt, sortOrder,
      options);
    // The view is kept apart from the superclass fields; the no-argument constructor leaves it at
    // VIEW_AI_EXPANDED.
    this.view = view;
  }

  /**
   * View codes are 0 and 2, not consecutive, so test against these constants rather than ranges.
   */
  public static final int VIEW_AI_EXPANDED = 0;
  public static final int VIEW_AI_COLLAPSED = 2;

  public int getView() { return view; }
  public void setView(int view) { this.view = view; }
  private int view = VIEW_AI_EXPANDED;
}
