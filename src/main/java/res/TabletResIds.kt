/*
 * Holds the resource id, not the value; read it through Resources.
 */
package res

import com.velrilix.lasexta.R

/**
 * The resources that tell a tablet from a phone.
 */
object TabletResIds {
    val isTablet = R.bool.is_tablet
}
