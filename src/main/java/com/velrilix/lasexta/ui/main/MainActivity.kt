/*
 * Hosts the app's tabbed main screen: MainViewModel publishes sections, the selected, reselected
 * and opened tab, and errors, and the observers here turn them into tabs and fragments. TabLayout
 * selections go back to the view model as positions, and it answers through observeSelectedTab.
 * Each tab's fragment is created once, kept under a tag in one container, and shown or hidden, so
 * it keeps its state across switches; the mini player is never hidden. Audio broadcasts are
 * relayed to DirectAudioViewModel. onCreate must assign both view models before any observer or
 * listener can fire, and it registers the receiver that onDestroy unregisters.
 */
package com.velrilix.lasexta.ui.main

import app.alerts2.AlertsFragment
import app.analytics.OmnitureTracker
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.velrilix.lasexta.R
import com.velrilix.lasexta.entity.MainTabSectionType
import com.velrilix.lasexta.entity.TabVO
import com.velrilix.lasexta.entity.TabsVO
import com.velrilix.lasexta.ui.error.ErrorActivity
import com.velrilix.lasexta.ui.main.tabs.miniplayer.MiniPlayerFragment
import com.google.android.material.tabs.TabLayout
import com.devbrackets.android.exomedia.data.AudioBroadcastActions
import com.devbrackets.android.exomedia.service.AudioBroadcastReceiver
import dagger.android.support.DaggerAppCompatActivity
import com.velrilix.lasexta.databinding.ActivityMainBinding
import directaudio.DirectAudioFragment
import app.injection.Callback
import app.injection.DirectAudioViewModel
import settings.SettingsFragment
import tracking.viewmodel.WebFragment
import app.util.tintTab
import javax.inject.Inject

class MainActivity :
    DaggerAppCompatActivity(),
    AudioBroadcastReceiver.AudioStatusListener,
    AudioBroadcastReceiver.AudioDataListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var omnitureMgr: OmnitureTracker

    /**
     * Declared as MainTabsContract but obtained as MainViewModel in onCreate; every observer and
     * the tab listener read it.
     */
    private lateinit var presenter: MainTabsContract
    private lateinit var audioBackgroundPresenter: DirectAudioViewModel
    private lateinit var binding: ActivityMainBinding

    /**
     * One instance for the activity's lifetime, so the registration in onCreate and the
     * unregistration in onDestroy refer to the same receiver.
     */
    private val mediaServiceReceiver = AudioBroadcastReceiver()

    /**
     * Reuses the fragment found under tag; createFragment runs only when none exists, so a
     * revisited tab is shown again rather than rebuilt.
     */
    private fun showFragment(createFragment: () -> Fragment, tag: String) {
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        val fragmentTransaction = supportFragmentManager.beginTransaction()

        if (fragment != null) {
            fragmentTransaction.show(fragment)
            hideOtherFragments(fragmentTransaction, fragment)
        } else {
            val newFragment = createFragment()
            fragmentTransaction.show(newFragment)
            hideOtherFragments(fragmentTransaction, newFragment)
            // Added after hideOtherFragments has run. That method reads
            // supportFragmentManager.fragments, which does not yet contain newFragment, so the new
            // fragment is never hidden.
            fragmentTransaction.add(R.id.container_fragment, newFragment, tag)
        }

        // Applied synchronously, so the fragment is attached before the caller runs openSection
        // and any refresh looks it up by tag.
        fragmentTransaction.commitNow()
    }

    /**
     * The action bar toggle runs at once in each branch, but the fragment factory lambda runs only
     * if no fragment with the tag exists.
     */
    private fun selectTab(tabType: MainTabSectionType) {
        val tabVO = presenter.getCurrentTab()
        showFragment(
            createFragment = when (tabType) {
                MainTabSectionType.TAB_WEB_HOME -> {
                    // The semicolon ends the call, so the braces that follow are read as the
                    // branch's value, a lambda, and not as part of the call.
                    setActionBarVisible(false);
                    { createWebHomeFragment(tabVO) }
                }
                MainTabSectionType.TAB_NOTIFICATIONS -> {
                    setActionBarVisible(true);
                    { createNotificationsFragment(tabVO) }
                }
                MainTabSectionType.TAB_DIRECT_AUDIO -> {
                    setActionBarVisible(true);
                    { createDirectAudioFragment() }
                }
                MainTabSectionType.TAB_CONFIGURATION -> {
                    setActionBarVisible(true);
                    { createConfigurationFragment(tabVO) }
                }
            },
            tag = resolveTabTag(tabVO, tabType)
        )
        // Runs after commitNow, because the opened-section observer may refresh the fragment by
        // its tag.
        presenter.openSection(tabType)
        binding.tabsInclude.root.visibility = View.VISIBLE
    }

    private fun createWebHomeFragment(tabVO: TabVO?) = WebFragment.newInstance(tabVO?.url)
    private fun createNotificationsFragment(tabVO: TabVO?) = AlertsFragment.newInstance(tabVO?.url)
    private fun createDirectAudioFragment() = DirectAudioFragment.newInstance()
    private fun createConfigurationFragment(tabVO: TabVO?) =
        SettingsFragment.newInstance(tabVO?.url)

    private fun resolveTabTag(tabVO: TabVO?, tabType: MainTabSectionType) =
        tabVO?.url ?: tabType.toString()

    private fun onLogoClicked(view: View) {
        selectFirstTab()
    }

    private fun onSectionOpened(mainTabSectionType: MainTabSectionType) {
        reloadWebHomeFragment(mainTabSectionType)
    }

    private fun onSelectedTabChanged(tab: MainTabSectionType?) {
        tab?.let {
            selectTab(it)
        }
    }

    private fun onRefreshTab(tab: MainTabSectionType) {
        refreshTabFragment(tab)
    }

    private fun reloadWebHomeFragment(mainTabSectionType: MainTabSectionType) {
        if (mainTabSectionType == MainTabSectionType.TAB_WEB_HOME) {
            refreshTabFragment(mainTabSectionType)
        }
    }

    /**
     * The tag uses presenter.getCurrentTab(), not a tab looked up from the argument. A missing
     * fragment, or one that is not a Callback, is ignored.
     */
    private fun refreshTabFragment(mainTabSectionType: MainTabSectionType) {
        val tag = resolveTabTag(presenter.getCurrentTab(), mainTabSectionType)
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        if (fragment is Callback) {
            fragment.onComplete()
        }
    }

    /**
     * Both the support action bar and the toolbar view are switched; GONE also frees the toolbar's
     * layout space.
     */
    private fun setActionBarVisible(isVisible: Boolean) {
        if (isVisible) {
            supportActionBar?.show()
            binding.toolbar.visibility = View.VISIBLE
        } else {
            supportActionBar?.hide()
            binding.toolbar.visibility = View.GONE
        }
    }

    /**
     * Does nothing when there are no tabs. Selecting a tab fires the listener set in onCreate, so
     * the view model hears position 0.
     */
    private fun selectFirstTab() {
        binding.tabsInclude.tabLayout.getTabAt(0)?.select()
    }

    /**
     * A null error is ignored. On ERROR the error screen is opened before the error is cleared.
     */
    private fun handleErrorState(error: MainViewModel.ViewError?) {
        if (error != null) {
            // A ViewError other than ERROR matches no branch and is ignored.
            when (error) {
                MainViewModel.ViewError.ERROR -> {
                    ErrorActivity.start(this)
                    presenter.clearError()
                }
            }
        }
    }

    private fun populateTabs(tabs: TabsVO?) {
        // Cleared first, so each sections emission rebuilds the bar instead of appending; null
        // tabs or a null list leaves it empty.
        binding.tabsInclude.tabLayout.removeAllTabs()
        tabs?.listTabs?.forEach { vo ->
            binding.tabsInclude.tabLayout.newTab().apply {
                setCustomView(R.layout.view_tab_item)
                setText(vo.title)
                // Stores the section type's enum name on the tab.
                setTag(vo.type.name)
                vo.type.resourceId?.let { resId ->
                    icon = VectorDrawableCompat.create(resources, resId, theme)
                }
                // Each new tab starts in the unselected tint; the selection listener changes it to
                // white.
                tintTab(applicationContext, R.color.tabLayoutUnselected)
                binding.tabsInclude.tabLayout.addTab(this)
            }
        }
        selectFirstTab()
    }

    private fun hideOtherFragments(
        fragmentTransaction: FragmentTransaction,
        fragment: Fragment,
    ) {
        supportFragmentManager.fragments
            .forEach {
                // The mini player is skipped so it stays visible over every tab.
                if (it != fragment && it !is MiniPlayerFragment) {
                    fragmentTransaction.hide(it)
                }
            }
    }

    /**
     * A null status is dropped; otherwise the status is posted with extraData, which may be null.
     */
    override fun onAudioData(status: String?, extraData: String?) {
        status?.let {
            audioBackgroundPresenter.postStatus(status, extraData)
        }
    }

    /**
     * This callback feeds postGpiStates, not postStatus; null values are dropped.
     */
    override fun onAudioStatus(gpiStates: String?, extraData: String?) {
        gpiStates?.let {
            audioBackgroundPresenter.postGpiStates(gpiStates, extraData)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets the content draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        // Enabled before the vector logo below is loaded.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        supportActionBar?.setLogo(
            VectorDrawableCompat.create(
                resources,
                R.drawable.ic_atresplayer_logo,
                theme
            )
        )
        supportActionBar?.title = ""

        binding.toolbar.setOnClickListener(this::onLogoClicked)

        // Both view models are scoped to this activity and come from the same injected factory.
        presenter = ViewModelProvider(this, viewModelFactory).get(MainViewModel::class.java)
        audioBackgroundPresenter =
            ViewModelProvider(this, viewModelFactory).get(DirectAudioViewModel::class.java)

        // LiveData delivers to these observers only once the activity is started, so the tab
        // listener below is already in place when populateTabs selects the first tab.
        presenter.observeError().observe(this, this::handleErrorState)
        presenter.observeSections().observe(this, this::populateTabs)
        presenter.observeSelectedTab().observe(this, this::onSelectedTabChanged)

        binding.tabsInclude.tabLayout.addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab) {
                    presenter.reselectTabAt(tab.position)
                }

                override fun onTabSelected(tab: TabLayout.Tab) {

                    // The tab is tinted before the view model hears the new position.
                    tab.tintTab(applicationContext, R.color.white)
                    presenter.selectTabAt(tab.position)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    tab.tintTab(applicationContext, R.color.tabLayoutUnselected)
                }
            })

        presenter.observeReselectedTab().observe(this, this::onRefreshTab)
        presenter.observeOpenedSection().observe(this, this::onSectionOpened)

        // Receives the listening, GPI-state and playing-state actions.
        val filter = IntentFilter(AudioBroadcastActions.getListeningAudioAction())
        filter.addAction(AudioBroadcastActions.getGpiStateAction())
        filter.addAction(AudioBroadcastActions.getPlayingStateAction())

        // An intent matches only if each of its categories is in the filter, so broadcasts
        // carrying CATEGORY_DEFAULT need this line.
        filter.addCategory(Intent.CATEGORY_DEFAULT)
        // The overload with a flag exists from API 33. RECEIVER_EXPORTED lets broadcasts from
        // other apps reach the receiver; older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(
                mediaServiceReceiver,
                filter,
                Context.RECEIVER_EXPORTED
            )
        } else {
            registerReceiver(mediaServiceReceiver, filter)
        }
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, to match the registration that onCreate always
        // makes.
        unregisterReceiver(mediaServiceReceiver)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The screen is tracked on every resume, but only once its metadata is set.
        presenter.getScreenMetadata()?.let { omnitureMgr.trackScreen(it) }
    }
}
