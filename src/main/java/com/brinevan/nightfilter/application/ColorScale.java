/*
 * How the filter colour scales; stored settings default to PROPORTIONATE_TO_OPACITY.
 */
package com.brinevan.nightfilter.application;

public enum ColorScale {
    FIXED,
    PROPORTIONATE_TO_OPACITY
}
