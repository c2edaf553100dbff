package com.jalvono.ui.pcm.common;

import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.ServiceLookup;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Helpers about objects and their values.
 */
public final class ObjectUtils
{
    private ObjectUtils()
    {
    }

    /**
     * Formats a number in the user's locale with the scale (decimal places) of the attribute.
     * A value that is no number is returned as it is.
     */
    public static String convertToUserDoubleNumberFormat(Locale locale, CMAttInfo attr, String value)
    {
        // A null value gives null.
        if (value == null)
            return null;
        try
        {
            // The value is parsed as a Java double, so a localized string like "1,5" is not a
            // number and comes back unchanged.
            double d = Double.parseDouble(value.trim());
            NumberFormat fmt = NumberFormat.getNumberInstance(locale == null ? Locale.getDefault() : locale);
            // With no attribute or a negative scale, the format's default digits apply. Scale 2
            // formats 3.14159 as 3.14 in an English locale.
            int scale = attr == null ? -1 : attr.getScale();
            if (scale >= 0)
            {
                fmt.setMinimumFractionDigits(scale);
                fmt.setMaximumFractionDigits(scale);
            }
            return fmt.format(d);
        }
        catch (NumberFormatException e)
        {
            return value;
        }
    }

    /** The description attribute of the class's objects (0 if they have none). */
    public static int getDescriptionAttr(int classId)
    {
        return ServiceLookup.getService(classId).getDescriptionAttID();
    }
}
