package com.velrilix.lasexta.ui.main.tabs.miniplayer

import android.app.Application
import android.content.ContextWrapper
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.room.Room
import app.config.AdvertisingIdProvider
import app.config.InitialConfigUseCase
import app.config.MenuSectionUseCase
import app.config.PlayerUseCase2
import app.injection.DirectAudioViewModel
import app.repository.KeyValueRepository
import app.repository.MenuSource
import app.repository.PlayerRepository
import com.devbrackets.android.exomedia.data.AudioBroadcastActions
import com.devbrackets.android.exomedia.data.MediaItemBasic
import com.devbrackets.android.exomedia.service.AudioPlayConfig
import com.devbrackets.android.exomedia.service.AudioService
import com.devbrackets.android.exomedia.service.AudioServiceBinder
import com.devbrackets.android.exomedia.service.AudioServiceConfig
import com.velrilix.lasexta.R
import com.velrilix.lasexta.data.comm.PlayerService
import com.velrilix.lasexta.data.database.AppDatabase
import com.velrilix.lasexta.data.entity.MenuDTO
import com.velrilix.lasexta.data.entity.SectionDTO
import com.velrilix.lasexta.ui.main.MainViewModel
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.ContentServer
import java.time.Duration

/** Gives the mini player the view models that the app's component gives it. */
class MiniPlayerTestApp : Application(), HasAndroidInjector {
    lateinit var factory: ViewModelProvider.Factory

    override fun androidInjector() = AndroidInjector<Any> { (it as? MiniPlayerFragment)?.viewModelFactory = factory }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = MiniPlayerTestApp::class)
class MiniPlayerFragmentTest {
    private val app = RuntimeEnvironment.getApplication() as MiniPlayerTestApp
    private val server = ContentServer.start()

    init {
        System.setProperty("lasexta.server", server.baseUrl)
    }

    @After
    fun stopServer() {
        System.clearProperty("lasexta.server")
        server.close()
    }

    private fun runUntil(condition: () -> Boolean) {
        repeat(400) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun factory(): ViewModelProvider.Factory {
        val menu = object : MenuSource {
            override fun getMenuList() = Single.just(MenuDTO("menu", listOf(
                SectionDTO("Radio", "3", "TYPE_DIRECT_AUDIO", "${server.baseUrl}/apps/json/audio/direct_audio.json"))))
        }
        val playerService = Retrofit.Builder().baseUrl(server.baseUrl + "/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(PlayerService::class.java)
        val database = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
        val sections = MenuSectionUseCase(menu, KeyValueRepository(database))
        val player = PlayerUseCase2(PlayerRepository(playerService))
        return object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
                PlayerPresenter::class.java -> PlayerPresenter()
                DirectAudioViewModel::class.java -> DirectAudioViewModel(sections, player)
                else -> MainViewModel(
                    object : InitialConfigUseCase { override fun getInitialConfig() = Single.never<com.velrilix.lasexta.usecase.entity.InitialConfigBO>() },
                    sections, player,
                    object : AdvertisingIdProvider { override fun getAdvertisingId() = Single.just("") },
                    app
                )
            } as T
        }
    }

    private fun playingSent() = shadowOf(app).broadcastIntents.any {
        it.getStringExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS") == AudioBroadcastActions.getStatePlayingAction()
    }

    @Test
    fun theMiniPlayerShowsTheProgrammeAndStopsPlayback() {
        app.factory = factory()
        val item = MediaItemBasic("directo", null, "https://api.news-channel.example/apps/audio/directo.wav").apply { setLive(true) }
        AudioService.start(app, AudioServiceConfig.Builder(item).build(), AudioPlayConfig(0, 0, 1F))
        val service = Robolectric.buildService(AudioService::class.java, shadowOf(app as ContextWrapper).nextStartedService)
            .create().startCommand(0, 1)
        val binder = service.get().onBind(null) as AudioServiceBinder
        runUntil { playingSent() }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, MiniPlayerFragment()).commitNow()
        val container = activity.requireViewById<View>(android.R.id.content)
        shadowOf(app).broadcastIntents.filter { it.action == AudioBroadcastActions.getPlayingStateAction() }.forEach {
            ViewModelProvider(activity, app.factory)[DirectAudioViewModel::class.java]
                .postStatus(it.getStringExtra("AudioBroadcastConstants.EXTRA_DATA_STATUS")!!, null)
        }
        runUntil { activity.requireViewById<TextView>(R.id.title_text).text.isNotEmpty() }

        assertEquals("laSexta en directo", activity.requireViewById<TextView>(R.id.title_text).text.toString())
        assertEquals(View.VISIBLE, container.visibility)

        activity.requireViewById<View>(R.id.play_button).performClick()
        generateSequence { shadowOf(app as ContextWrapper).nextStartedService }
            .forEach { service.withIntent(it).startCommand(0, 2) }
        assertTrue(binder.isPaused())

        activity.requireViewById<View>(R.id.close_button).performClick()
        assertEquals(
            DirectAudioViewModel.PlayerAction.CLOSE,
            ViewModelProvider(activity, app.factory)[DirectAudioViewModel::class.java].getContentState().value
        )
        assertTrue(activity.requireViewById<View>(R.id.play_button).isActivated.not())
    }
}
