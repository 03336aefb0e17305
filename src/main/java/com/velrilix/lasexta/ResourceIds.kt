/*
 * Exposes the inner tab layout id through one shared object.
 */
package com.velrilix.lasexta

/**
 * The ids of the views that the inner tabs look up.
 */
object ResourceIds {
    val innerTablayout = R.id.inner_tablayout
}
