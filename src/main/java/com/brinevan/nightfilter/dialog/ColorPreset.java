/*
 * The five presets, in the same order as the load dialog's list items.
 */
package com.brinevan.nightfilter.dialog;

public enum ColorPreset {
    WARM,
    TUNGSTEN,
    NEUTRAL,
    NORTHERN_SKY,
    COOL
}
