/*
 * Serializable chart settings for a dashboard table: axis labels, legend visibility and position,
 * 3D style, header, footer and chart type. Each value is read and written through its own
 * accessor, and none is validated.
 */
package com.jalvono.admin.client.value;

import java.io.Serializable;

public class AdminDashboardTableInfo implements Serializable {
	
    private String _x_axis;
    private String _y_axis;
    private boolean _showLegend;
    private boolean _style3D;
    private String _header;
    private String _footer;
    private int _legendPosition;
    private int _chartType;

    /**
     * This constructor leaves legend position and chart type at 0 until setLegendPosition and
     * setChartType are called.
     */
    public AdminDashboardTableInfo(String x_axis, String y_axis, boolean showLegend, boolean style3D, String header, String footer ) {
    	_x_axis = x_axis;
    	_y_axis= y_axis;
    	_showLegend = showLegend;
    	_style3D = style3D;
    	_header = header;
    	_footer = footer;
    	
    }
    
    /**
     * Every string starts as null, both flags as false and both ints as 0.
     */
    public AdminDashboardTableInfo() {
		super();
	}

	public String getX() {
		return _x_axis;
	}
    
    public String getY() {
		return _y_axis;
	}

    /**
     * The two boolean getters carry no get or is prefix, so JavaBeans introspection does not
     * report them as properties.
     */
    public boolean  showLegend() {
		return _showLegend;
	}
    
    public boolean style3D() {
		return _style3D;
	}
    
    public String getHeader() {
		return _header;
	}

    public String getFooter() {
		return _footer;
	}
    
    public int getLegendPosition() {
		return _legendPosition;
	}

    public int getChartType() {
		return _chartType;
	}
    
    /**
     * setX and setY write the x-axis and y-axis label fields read by getX and getY.
     */
    public void setX(String x) {
		this._x_axis = x;
	}

    public void setY(String y) {
		this._y_axis = y;
	}

    public void setShowLegend(boolean flag) {
		this._showLegend = flag;
	}

    public void setStyle3D(boolean flag) {
		this._style3D = flag;
	}

    public void setHeader(String header) {
		this._header = header;
	}

    public void setFooter(String footer) {
		this._footer = footer;
	}

    public void setLegendPosition(int position) {
		this._legendPosition = position;
	}

    public void setChartType(int chartType) {
		this._chartType = chartType;
	}

}
