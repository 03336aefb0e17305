/*
 * Keeps a RecyclerView's layout position across save and restore, even when the adapter is
 * attached after restoration. Saving bundles the base view state with the layout manager's state,
 * and restoring unpacks both. The layout manager's part is held back until setAdapter runs, so it
 * is applied once there is data to position.
 */
package com.velrilix.lasexta.util

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class StatefulRecyclerView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {
    companion object {
        private val KEY_SUPER_STATE = "super-state"
        private val KEY_LAYOUT_MANAGER_STATE = "layout-manager-state"
    }

    /**
     * Cleared after a single use, so swapping adapters later does not jump back to the saved
     * position.
     */
    private var pendingLayoutState: Parcelable? = null

    private fun restoreLayoutState() {
        if (pendingLayoutState != null) {
            layoutManager?.onRestoreInstanceState(pendingLayoutState)
            pendingLayoutState = null
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        var superState: Parcelable? = null

        // Only a Bundle with a super-state entry is unpacked; for any other state, super receives
        // null.
        if (state is Bundle) {
            val savedSuperState = state.getParcelable<Parcelable>(KEY_SUPER_STATE)
            if (savedSuperState != null) {
                pendingLayoutState = state.getParcelable(KEY_LAYOUT_MANAGER_STATE)
                superState = savedSuperState
            }
        }

        super.onRestoreInstanceState(superState)
    }

    override fun onSaveInstanceState(): Parcelable {
        val superSavedInstanceState = Bundle()

        superSavedInstanceState.putParcelable(KEY_SUPER_STATE, super.onSaveInstanceState())

        superSavedInstanceState.putParcelable(KEY_LAYOUT_MANAGER_STATE, layoutManager?.onSaveInstanceState())

        return superSavedInstanceState
    }

    override fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        super.setAdapter(adapter)

        restoreLayoutState()
    }
}
