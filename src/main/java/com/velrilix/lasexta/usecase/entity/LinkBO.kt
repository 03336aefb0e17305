/*
 * Holds three optional link forms: url, href and crop URL.
 */
package com.velrilix.lasexta.usecase.entity

class LinkBO(val url: String?,
             val href: String?,
             val cropurl: String?
)
