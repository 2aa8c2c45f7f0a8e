/*
 * The two colour models the settings can store and return.
 */
package com.brinevan.nightfilter.application;

public enum ColorModel {
    RGB,
    HSV
}
