/*
 * Plain class of image fields, all nullable, so it gets no generated equals or copy.
 */
package com.velrilix.lasexta.entity

class ImageVO(val title: String?, val idImage: String?, val alt: String?, val url: String?)
