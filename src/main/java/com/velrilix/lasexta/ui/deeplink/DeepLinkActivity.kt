/*
 * Opens a news URL that arrives either as a "url" extra or as the intent data, and records the
 * traffic source for analytics. The URL goes to showNews, and navigation starts only when the
 * observed news value becomes WEBVIEW. At that point the source is recorded, this screen leaves by
 * finishing or through the splash, and the URL opens in a custom tab 500 ms later. Failures in
 * reading the URL or launching it fall back to navigateToSplashOrFinish.
 */
package com.velrilix.lasexta.ui.deeplink

import app.analytics.OmnitureTracker
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.velrilix.lasexta.entity.NewsVO
import com.velrilix.lasexta.ui.splash.SplashActivity
import dagger.android.support.DaggerAppCompatActivity
import app.injection.ContentViewType
import javax.inject.Inject
import R.NewsItemPresenter
import R.NewsWebViewModel
import app.util.isMainActivityInStack
import app.util.openUrlInCustomTab

class DeepLinkActivity : DaggerAppCompatActivity() {

  @Inject lateinit var omnitureMgr: OmnitureTracker

  @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

  lateinit var presenter: NewsItemPresenter

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    omnitureMgr.setTrafficSource("Organico")
    presenter =
      ViewModelProvider(this@DeepLinkActivity, viewModelFactory).get(NewsWebViewModel::class.java)
    presenter.news.observe(
      this@DeepLinkActivity,
      Observer<ContentViewType?> { viewType -> onNavigationEvent(this@DeepLinkActivity, viewType) })
    // Any exception here, such as a missing or non-String extra, skips loading and falls back to
    // the splash or finish.
    if (intent.hasExtra("url")) {
      try {
        val uri: Uri = Uri.parse(intent.extras?.get("url")!! as String)
        handleDeepLink(uri)
      } catch (e: Exception) {
        navigateToSplashOrFinish()
      }
    } else {
      val data = intent?.data
      if (data != null) {
        var uri: Uri = data
        // Strip the app scheme so the remainder is opened as a regular URL
        if (uri.toString().length > 10 && uri.toString().subSequence(0, 10) == "newsapp://") {
          uri = Uri.parse(uri.toString().replace("newsapp://", ""))
        }
        handleDeepLink(uri)
        omnitureMgr.setTrafficSource("Deep link")
      } else {
        navigateToSplashOrFinish()
      }
    }
  }

  private fun handleDeepLink(url: Uri) {
    presenter.showNews(NewsVO(url.toString()), -1)
  }

  override fun onDestroy() {
    super.onDestroy()
    presenter.removeObservers(this@DeepLinkActivity)
  }

  private fun onNavigationEvent(activity: DeepLinkActivity, viewType: ContentViewType?) =
    when (viewType) {
      ContentViewType.WEBVIEW -> {
        // Must run before intent is cleared, because it reads the "url" extra to choose between
        // notification and deep link.
        activity.trackEntrySource()
        activity.scheduleNavigation()
        activity.intent = null
      }
      else -> {}
    }

  private fun scheduleNavigation() {
    // Posting defers checkAndNavigate until this observer callback returns, so intent is already
    // null when navigation starts.
    Handler(mainLooper).post {
      checkAndNavigate(
        this@DeepLinkActivity
      )
    }
  }

  // Leaves this screen first, then opens the content after a short delay
  private fun checkAndNavigate(activity: DeepLinkActivity) =
    try {
      activity.navigateToSplashOrFinish()
      Handler(Looper.getMainLooper()).postDelayed({ launchContent(activity) }, 500)
    } catch (e: Exception) {
      activity.navigateToSplashOrFinish()
    }

  private fun launchContent(activity: DeepLinkActivity) =
    try {
      activity.openUrlInCustomTab(activity.presenter.newsUrl)
    } catch (exception: Exception) {
      activity.navigateToSplashOrFinish()
    }

  private fun navigateToSplashOrFinish() {
    // When MainActivity is already in the stack, closing this screen is enough; otherwise the
    // splash is launched.
    if (isMainActivityInStack()) {
      finish()
    } else {
      SplashActivity.launch(this@DeepLinkActivity)
    }
  }

  private fun trackEntrySource() {
    if (intent.hasExtra("url")) {
      omnitureMgr.setTrafficSource("Notificacion")
    } else {
      omnitureMgr.setTrafficSource("Deep link")
    }
    intent = null
  }
}
