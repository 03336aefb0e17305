/*
 * Declares one Dagger Android subcomponent per injectable activity, fragment and service, each
 * with its own nested factory. The dispatching injector finds a factory by the target's class,
 * creates a subcomponent for that instance and calls inject on it. A type that has no pair here
 * cannot be injected through that route, so a new injectable screen needs its own subcomponent and
 * factory.
 */
package app.di

import app.alerts2.AlertsFragment
import com.velrilix.lasexta.messaging.MyFirebaseMessagingService
import com.velrilix.lasexta.ui.alertsconfig.FirstAlertsConfigActivity
import com.velrilix.lasexta.ui.alertsconfig.questions.AlertsConfigQuestionFragment
import com.velrilix.lasexta.ui.deeplink.DeepLinkActivity
import com.velrilix.lasexta.ui.detail.NewsDetailActivity
import com.velrilix.lasexta.ui.error.ErrorActivity
import com.velrilix.lasexta.ui.main.MainActivity
import com.velrilix.lasexta.ui.main.tabs.innertab.InnerTabFragment
import com.velrilix.lasexta.ui.main.tabs.miniplayer.MiniPlayerFragment
import com.velrilix.lasexta.ui.splash.SplashActivity
import com.velrilix.lasexta.ui.update.UpdateActivity
import dagger.android.AndroidInjector
import directaudio.DirectAudioFragment
import injection.error.ProfileFragment
import settings.SettingsFragment
import tracking.viewmodel.WebFragment

// The injector of each class that the app's graph injects, and the factory that the dispatching
// injector asks for it.

interface DeepLinkActivitySubcomponent : AndroidInjector<DeepLinkActivity> {
    /**
     * The factory receives the instance being injected and returns the injector for it. Every
     * target type needs its own factory.
     */
    interface Factory : AndroidInjector.Factory<DeepLinkActivity>
}

/**
 * Each activity type gets its own pair, and every activity instance receives a fresh subcomponent
 * from its factory, so nothing is shared between two launches beyond what the parent graph holds.
 */
interface SplashActivitySubcomponent : AndroidInjector<SplashActivity> {
    interface Factory : AndroidInjector.Factory<SplashActivity>
}

interface UpdateActivitySubcomponent : AndroidInjector<UpdateActivity> {
    interface Factory : AndroidInjector.Factory<UpdateActivity>
}

interface MainActivitySubcomponent : AndroidInjector<MainActivity> {
    interface Factory : AndroidInjector.Factory<MainActivity>
}

interface FirstAlertsConfigActivitySubcomponent : AndroidInjector<FirstAlertsConfigActivity> {
    interface Factory : AndroidInjector.Factory<FirstAlertsConfigActivity>
}

interface ErrorActivitySubcomponent : AndroidInjector<ErrorActivity> {
    interface Factory : AndroidInjector.Factory<ErrorActivity>
}

interface NewsDetailActivitySubcomponent : AndroidInjector<NewsDetailActivity> {
    interface Factory : AndroidInjector.Factory<NewsDetailActivity>
}

/**
 * Fragment targets follow the same pattern; the injected type is the fragment class itself, not
 * its host activity.
 */
interface AlertsFragmentSubcomponent : AndroidInjector<AlertsFragment> {
    interface Factory : AndroidInjector.Factory<AlertsFragment>
}

interface MiniPlayerFragmentSubcomponent : AndroidInjector<MiniPlayerFragment> {
    interface Factory : AndroidInjector.Factory<MiniPlayerFragment>
}

interface DirectAudioFragmentSubcomponent : AndroidInjector<DirectAudioFragment> {
    interface Factory : AndroidInjector.Factory<DirectAudioFragment>
}

interface WebFragmentSubcomponent : AndroidInjector<WebFragment> {
    interface Factory : AndroidInjector.Factory<WebFragment>
}

interface ProfileFragmentSubcomponent : AndroidInjector<ProfileFragment> {
    interface Factory : AndroidInjector.Factory<ProfileFragment>
}

interface AlertsConfigQuestionFragmentSubcomponent : AndroidInjector<AlertsConfigQuestionFragment> {
    interface Factory : AndroidInjector.Factory<AlertsConfigQuestionFragment>
}

interface SettingsFragmentSubcomponent : AndroidInjector<SettingsFragment> {
    interface Factory : AndroidInjector.Factory<SettingsFragment>
}

/**
 * The messaging service is injected through its own factory in the same way as the screens.
 */
interface MessagingServiceSubcomponent : AndroidInjector<MyFirebaseMessagingService> {
    interface Factory : AndroidInjector.Factory<MyFirebaseMessagingService>
}

/**
 * InnerTabFragment has an injector separate from the other fragments, so its bindings do not
 * depend on theirs.
 */
interface InnerTabFragmentSubcomponent : AndroidInjector<InnerTabFragment> {
    interface Factory : AndroidInjector.Factory<InnerTabFragment>
}
