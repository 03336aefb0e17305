/*
 * Clears the mediator's news value to null when a true flag arrives; false and null flags leave it
 * untouched.
 */
package com.velrilix.lasexta.ui.detail

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.velrilix.lasexta.entity.NewsDetailVO

class NewsDetailNullResetObserver(private val data: MediatorLiveData<NewsDetailVO?>) : Observer<Boolean> {
    override fun onChanged(clear: Boolean?) {
        clear?.also {
            if (it) {
                data.value = null
            }
        }
    }
}
