/*
 * News list entry; the secondary constructors build one from just a url.
 */
package com.velrilix.lasexta.entity

class NewsVO(val title: String,
             val exclusiveApp: Boolean,
             val contentType: String?,
             val image: ImageVO?,
             val rrss : Map<Any,String>,
             val link: LinkVO
             ) {
        /**
         * Defaults exclusiveApp to false, contentType and image to null and the map to empty.
         */
        constructor(url: String, title: String) : this(title, false, null, null, emptyMap<Any,String>(),LinkVO(url, null, null))
        /**
         * Passes url through with an empty title, so link holds url and title is "".
         */
        constructor(url: String) : this(url,"")

}
