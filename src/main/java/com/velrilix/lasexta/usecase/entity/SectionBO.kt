/*
 * Class with a fixed name and reassignable type, url and optional list of SubSectionBO children.
 */
package com.velrilix.lasexta.usecase.entity

import analytics.SectionType

class SectionBO(val name: String, var type: SectionType, var url: String?, var sections: List<SubSectionBO>?)
