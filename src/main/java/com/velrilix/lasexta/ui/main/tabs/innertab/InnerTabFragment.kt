/*
 * Builds a tab strip from the section list held by an activity-wide MainViewModel and sends tab
 * choices back to it. onViewCreated gets the view model, adds the selection listener, then
 * observes sections, and each emission rebuilds every tab in setupTabs. Selecting a tab passes its
 * position to selectTabAt, and reselecting calls updateTabMetadata. After a rebuild, a posted
 * check picks fixed or scrollable mode from the laid-out width.
 */
package com.velrilix.lasexta.ui.main.tabs.innertab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.velrilix.lasexta.R
import com.velrilix.lasexta.ResourceIds
import com.velrilix.lasexta.entity.TabsVO
import com.velrilix.lasexta.ui.main.MainViewModel
import com.google.android.material.tabs.TabLayout
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class InnerTabFragment : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var mainPresenter: MainViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tabs, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The provider is given the activity, not the fragment, so the view model outlives this
        // fragment's view and is shared with the activity.
        mainPresenter = ViewModelProvider(activity!!, viewModelFactory).get(MainViewModel::class.java)

        requireView().findViewById<TabLayout>(ResourceIds.innerTablayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
                mainPresenter.updateTabMetadata()
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                mainPresenter.selectTabAt(tab.position)

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
        })

        // viewLifecycleOwner removes the observer when the view is destroyed; every emission,
        // including null, rebuilds the strip.
        mainPresenter.observeSections().observe(viewLifecycleOwner, Observer { tabsVo -> setupTabs(tabsVo) })
    }

    /**
     * Starts from scratch as a hidden, scrollable, wrap-content strip; it shows again only when vo
     * and listTabs are non-null, and an empty list leaves a visible strip with no tabs.
     */
    private fun setupTabs(vo: TabsVO?) {
        requireView().findViewById<TabLayout>(ResourceIds.innerTablayout).removeAllTabs()
        requireView().findViewById<TabLayout>(ResourceIds.innerTablayout).tabMode = TabLayout.MODE_SCROLLABLE
        val tabs = requireView().findViewById<TabLayout>(ResourceIds.innerTablayout)
        val params: ViewGroup.LayoutParams = tabs.layoutParams
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        requireView().findViewById<TabLayout>(ResourceIds.innerTablayout).layoutParams = params
        requireView().findViewById<TabLayout>(ResourceIds.innerTablayout).visibility = View.GONE
        vo?.listTabs?.let {
            for (tabVO in it) {
                val tabItem = requireView().findViewById<TabLayout>(ResourceIds.innerTablayout).newTab()

                tabItem.setText(tabVO.title)
                // The tag holds the type's name string, for code that reads tabs back later.
                tabItem.setTag(tabVO.type.name)

                requireView().findViewById<TabLayout>(ResourceIds.innerTablayout).addTab(tabItem)
            }

            // addTab already selects the first tab added to an empty strip, so this call arrives
            // as a reselect and also triggers updateTabMetadata.
            requireView().findViewById<TabLayout>(ResourceIds.innerTablayout).getTabAt(0)?.select()
            requireView().findViewById<TabLayout>(ResourceIds.innerTablayout).visibility = View.VISIBLE
        }
        // Once laid out, stretch the tabs to full width if they do not fill the screen
        requireView().findViewById<TabLayout>(ResourceIds.innerTablayout).post {
            // The width is measured in wrap-content scrollable mode: tabs totalling 600px on a
            // 1080px screen switch to fixed, full-width, equal tabs, while 1500px stays
            // scrollable.
            if (requireView().findViewById<TabLayout>(ResourceIds.innerTablayout).width < resources.displayMetrics.widthPixels) {
                requireView().findViewById<TabLayout>(ResourceIds.innerTablayout).tabMode = TabLayout.MODE_FIXED
                val params: ViewGroup.LayoutParams = requireView().findViewById<TabLayout>(ResourceIds.innerTablayout).layoutParams
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                requireView().findViewById<TabLayout>(ResourceIds.innerTablayout).layoutParams = params
            }else{
                requireView().findViewById<TabLayout>(ResourceIds.innerTablayout).tabMode = TabLayout.MODE_SCROLLABLE
            }
        }
    }
}
