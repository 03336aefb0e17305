/*
 * Holds a url and title; hideButton returns true when either is null or empty.
 */
package com.velrilix.lasexta.entity

class NewsDetailBaseVO (val url: String?, val title: String?) {
    fun hideButton(): Boolean {
        return url.isNullOrEmpty() || title.isNullOrEmpty()
    }
}
