/*
 * A tab can nest more tabs through innerTabsVO, so tabs form a tree of any depth; url and
 * innerTabsVO may be null.
 */
package com.velrilix.lasexta.entity

data class TabVO(val title: String, val type: MainTabSectionType,
				 val innerTabsVO: TabsVO?, val url: String?, val position: Int)
