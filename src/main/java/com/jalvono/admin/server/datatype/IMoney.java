package com.jalvono.admin.server.datatype;

import java.io.Serializable;

/*
 * A money value: an amount and a currency.
 */
public interface IMoney extends Serializable
{
    double getValue();

    void setValue(double aValue);

    int getCurrency();

    /**
     * Currency is held as an integer ID.
     */
    void setCurrency(int cCode);
}
