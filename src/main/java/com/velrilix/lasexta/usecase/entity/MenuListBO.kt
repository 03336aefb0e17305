/*
 * Holds the ordered list of menu sections.
 */
package com.velrilix.lasexta.usecase.entity

class MenuListBO(val sections: List<SectionBO>)
