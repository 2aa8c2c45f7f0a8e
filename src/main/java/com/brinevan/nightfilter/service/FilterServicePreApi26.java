/*
 * Subclasses FilterService without adding or overriding any members.
 */
package com.brinevan.nightfilter.service;

public class FilterServicePreApi26 extends FilterService {
}
