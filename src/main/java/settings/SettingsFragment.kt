/*
 * Shows a list of settings options loaded from a url. newInstance stores the url in the argument
 * bundle, and onCreateView gets the view model as presenter and reads the url back. onViewCreated
 * observes the loaded options, fills the list and swaps the progress view for the content. Tapping
 * a row either shares the option's text and url or opens its url in a custom tab, depending on the
 * option type.
 */
package settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SimpleAdapter
import androidx.lifecycle.ViewModelProvider
import com.velrilix.lasexta.R
import dagger.android.support.DaggerFragment
import com.velrilix.lasexta.databinding.SettingsBinding
import config.ConfigOptionType
import app.util.EventObserver
import app.util.openUrlInCustomTab
import app.util.shareText
import javax.inject.Inject

class SettingsFragment : DaggerFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Own presenter for the fragment
     */
    lateinit var presenter: SettingsContract

    lateinit var url: String

    private lateinit var binding: SettingsBinding


    /**
     * Creates the presenter that manages the business logic, reads the url argument and inflates
     * the layout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        presenter = ViewModelProvider(this, viewModelFactory).get(SettingsViewModel::class.java)
        // newInstance always sets a bundle, so a url that was null there gives the empty default
        // here.
        url = arguments?.getString(URL_ARGUMENT, "").toString()
        binding = SettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * After loads the settings, binds the dataBinding with the app settings entries.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.loadConfigOptions(url).observe(viewLifecycleOwner, EventObserver { options ->
            val items = options.map { hashMapOf("text" to it.text) }
            val fields = arrayOf("text")
            val target = intArrayOf(R.id.text1)

            binding.listView.adapter = SimpleAdapter(
                    activity,
                    items,
                    R.layout.list_item_settings,
                    fields,
                    target
            )

            binding.listView.setOnItemClickListener { parent, view, position, id ->
                val option = options[position]
                when (option.type) {
                    ConfigOptionType.SHARE_APP -> activity?.shareText(option.text, option.url)

                    ConfigOptionType.EVALUATE_APP,
                    ConfigOptionType.LEGAL,
                    ConfigOptionType.PRIVACY -> activity?.openUrlInCustomTab(option.url)
                }
            }

            // The progress view stays on screen until the options arrive.
            binding.progressView.visibility = View.GONE
            binding.listView.visibility = View.VISIBLE
            binding.contentView.visibility = View.VISIBLE
        })
        // The title is set right away and does not wait for the options to load.
        binding.appTitleView.text = presenter.getAppTitle()
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {
        private const val URL_ARGUMENT = "urlExtra"

        fun newInstance(url: String?): SettingsFragment {
            val args = Bundle()
            // A null url leaves the key out of the bundle.
            url?.let {
                args.putString(URL_ARGUMENT, it)
            }
            val fragment = SettingsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
