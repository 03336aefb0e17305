/*
 * Shows an error screen whose close button finishes the activity. Other screens open it only
 * through the companion start method, which launches it for a result.
 */
package com.velrilix.lasexta.ui.error

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import dagger.android.support.DaggerAppCompatActivity
import com.velrilix.lasexta.databinding.ActivityErrorBinding
import javax.inject.Inject

class ErrorActivity :
    DaggerAppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var binding: ActivityErrorBinding

    private fun onCloseClicked(view: View) {
        closeScreen()
    }

    private fun closeScreen() {
        finish()
    }

    companion object {
        fun start(activity: Activity) {
            val intentActivity =
                Intent(activity, ErrorActivity::class.java)
            // Request code 666 comes back to the caller's onActivityResult. Because finish is
            // called without setResult, the result code is RESULT_CANCELED.
            activity.startActivityForResult(intentActivity, 666)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityErrorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.closeButton.setOnClickListener(this::onCloseClicked)
    }
}
