package com.velrilix.lasexta.usecase.entity

import analytics.AnalyticsTab

/**
 * Like SectionBO without nested sections; only name is immutable.
 */
class SubSectionBO(val name: String, var type: AnalyticsTab, var url: String?)
