/*
 * Class like SectionBO without children: a fixed name with reassignable type and optional url.
 */
package com.velrilix.lasexta.usecase.entity

import analytics.SectionType

class SubSectionBO(val name: String, var type: SectionType, var url: String?)
