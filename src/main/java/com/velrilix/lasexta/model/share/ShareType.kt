/*
 * Keys of an article's share-link map, one share button each.
 */
package com.velrilix.lasexta.model.share

/** The ways an article is shared. */
enum class ShareType {
    SHARED, WHATSAPP, FACEBOOK, TWITTER
}
