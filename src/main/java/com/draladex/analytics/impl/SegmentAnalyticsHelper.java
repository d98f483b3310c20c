package com.draladex.analytics.impl;

import com.draladex.analytics.AAnalyticsHelper;

/**
 * Segment provider. The build has no Segment SDK, so it stays disabled (the fan-out skips it).
 */
public class SegmentAnalyticsHelper extends AAnalyticsHelper {
}
