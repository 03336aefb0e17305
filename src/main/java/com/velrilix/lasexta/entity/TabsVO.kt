/*
 * Wraps the ordered list of TabVO entries; each entry may hold its own TabsVO for nested tabs.
 */
package com.velrilix.lasexta.entity

data class TabsVO(val listTabs: List<TabVO>)
