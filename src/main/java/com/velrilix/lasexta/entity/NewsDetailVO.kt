/*
 * Holds a news article's fields, links to adjacent articles, a mutable videoVO and optional Long
 * dates.
 */
package com.velrilix.lasexta.entity

import com.velrilix.lasexta.model.share.ShareType

class NewsDetailVO(
        val link: String?, val opening: String?,val pretitle: String?,
        val title: String, val author: String,
        val mainContent: String?,
        val content: List<String>?, val body: String,
        val rrss : Map<ShareType,String?>,
        val next: NewsDetailBaseVO?,
        val previous: NewsDetailBaseVO?, var videoVO: VideoVO? ,
        val datePublished: Long?, val dateModified: Long?) {

    /**
     * True only when mainContent is longer than five chars and ends in ".json": "a.json" (6 chars)
     * passes, ".json" alone fails.
     */
    fun mainContentIsVideo() : Boolean {
        return !mainContent.isNullOrEmpty() && mainContent.length > 5 && mainContent.substring(mainContent.length - 5) == ".json"
    }
}
