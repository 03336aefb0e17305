/*
 * Copies each emitted news value, null included, into the mediator so it mirrors its source.
 */
package com.velrilix.lasexta.ui.detail

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.velrilix.lasexta.entity.NewsDetailVO

class NewsDetailValueForwarder(private val data: MediatorLiveData<NewsDetailVO?>) : Observer<NewsDetailVO> {
    override fun onChanged(value: NewsDetailVO?) {
        data.value = value
    }
}
