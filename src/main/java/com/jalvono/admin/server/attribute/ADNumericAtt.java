/*
 * Reads numeric attribute metadata from the parent ADAtt on each call instead of storing it:
 * precision from property 514, scale from 419, and bounds from 417 and 418. Every lookup failure
 * is mapped to 0 or to an infinite bound.
 */
package com.jalvono.admin.server.attribute;

import com.jalvono.admin.server.ADAtt;

/**
 *
 * a read-only repository of the meta-data representing a Numeric attribute type
 *
 */
class ADNumericAtt extends ADAbstractAttType {
	public ADNumericAtt(ADAtt parent) {
		super(parent);
	}

        public int getPrecision() {
            try {
                return getParent().getPropIntValue(514);
            } catch (Exception ex) {
               return 0;
            }
        }

        public int getScale() {
            try {
                return getParent().getPropIntValue(419);
            } catch (Exception ex) {
               return 0;
            }
        }

        // missing or unparsable minimum means unbounded
        public double getMinValue() {
            try {

                String propValue = getParent().getPropValue(417);
                // Whitespace-only text passes this check, but parseDouble then throws, so it also
                // ends up as negative infinity.
                return (null == propValue || 0 == propValue.length() ? Double.NEGATIVE_INFINITY : Double.parseDouble(propValue));

            } catch (Exception ex) {
                return Double.NEGATIVE_INFINITY;
            }
        }

        // missing or unparsable maximum means unbounded
        public double getMaxValue() {
            try {
                String maxValue = getParent().getPropValue(418);
                if( maxValue == null || maxValue.trim().length() == 0)
                    return Double.POSITIVE_INFINITY;

                // Property 418 is read a second time here instead of reusing maxValue; a value of
                // "100" parses to 100.0.
                return Double.parseDouble(getParent().getPropValue(418));

            } catch (Exception ex) {
                return Double.POSITIVE_INFINITY;
            }
        }
}
