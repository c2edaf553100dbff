/*
 * Extends LoadTableParam with one view code, which is VIEW_DEFAULT unless given. The six-argument
 * constructor passes its first five values to the LoadTableParam constructor and keeps the last as
 * the view.
 */
package com.jalvono.common.client.value;

public class WorkflowLoadTableParam
    extends LoadTableParam
{
    public static final int VIEW_DEFAULT = 0;

    public static final int VIEW_SUMMARY = 3;

    private int view = VIEW_DEFAULT;

    public WorkflowLoadTableParam()
    {
    }

    public WorkflowLoadTableParam( int view )
    {
        this.view = view;
    }

    public WorkflowLoadTableParam(int start, int range ,int sortAtt ,int sortOrder ,int options,  int view)
    {
       super ( start,  range ,  sortAtt ,  sortOrder,  options);
       this.view = view;
    }

    public void setView( int view )
    {
        this.view = view;
    }

    public int getView()
    {
        return this.view;
    }
}
