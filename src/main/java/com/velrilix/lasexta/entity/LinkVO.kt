/*
 * Plain class of three nullable link strings; NewsVO builds one from a bare url.
 */
package com.velrilix.lasexta.entity

class LinkVO(val url: String?, val href: String?, val cropurl: String?)
