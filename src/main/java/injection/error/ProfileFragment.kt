/*
 * Inflates the generated layout binding for a fragment that gets its dependencies from Dagger, and
 * sends clicks on the action button to a private handler. onCreateView must run before
 * onViewCreated, because the click listener reads the binding that onCreateView assigns.
 */
package injection.error

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import dagger.android.support.DaggerFragment
import com.velrilix.lasexta.databinding.LayoutBinding
import javax.inject.Inject

class ProfileFragment : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var binding: LayoutBinding



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = LayoutBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.actionButton.setOnClickListener {
            onActionClicked()
        }
    }

    private fun onActionClicked() {

    }
}
