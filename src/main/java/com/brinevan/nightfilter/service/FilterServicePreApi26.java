package com.brinevan.nightfilter.service;

import unnamed.FilterService;

/**
 * Adds no members; all behavior comes from FilterService.
 */
public class FilterServicePreApi26 extends FilterService {
}
