package com.jalvono.admin.client.value;

/**
 * This interface represents header or footer of page
 *
 */
public interface HeaderFooter
{
    /**
     * Get center section
     *
     * @return center section
     */
    String getCenterSection();

    /**
     * Set center section
     *
     * @param centerSection - center section
     */
    void setCenterSection( String centerSection );

    /**
     * Get left section
     *
     * @return left section
     */
    String getLeftSection();

    /**
     * Set left section
     *
     * @param leftSection - left section
     */
    void setLeftSection( String leftSection );

    /**
     * Get right section
     *
     * @return right section
     */
    String getRightSection();

    /**
     * Set right section
     *
     * @param rightSection - right section
     */
    void setRightSection( String rightSection );
}
