/*
 * Tests the direct-audio view model wired to real use cases: a stub menu source, an in-memory Room
 * database, and a Retrofit player service aimed at a local content server. One test checks that
 * the live programme is loaded and that a second reloadIfOver does not fetch it again while its
 * window is open. The other checks that a menu without the live-audio section sets the error and
 * leaves the programme window empty.
 */
package app.injection

import android.app.Application
import android.os.Looper
import androidx.room.Room
import app.config.MenuSectionUseCase
import app.config.PlayerUseCaseImpl
import app.repository.KeyValueRepository
import app.repository.MenuSource
import app.repository.PlayerRepository
import com.velrilix.lasexta.AppHost
import com.velrilix.lasexta.data.comm.PlayerService
import com.velrilix.lasexta.data.database.AppDatabase
import com.velrilix.lasexta.data.entity.MenuDTO
import com.velrilix.lasexta.data.entity.SectionDTO
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.ContentServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DirectAudioViewModelTest {
    private val server = ContentServer.start()

    @After
    fun stopServer() = server.close()

    /**
     * Builds a fresh model per call. The menu source answers every request with the given
     * sections, and the database lives only in memory, so nothing carries over between tests.
     */
    private fun viewModel(sections: List<SectionDTO>): DirectAudioViewModel {
        val menu = object : MenuSource {
            override fun getMenuList() = Single.just(MenuDTO("menu", sections))
        }
        val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java).build()
        // Retrofit rejects a base URL that does not end in a slash, hence the appended "/".
        val playerService = Retrofit.Builder().baseUrl(server.baseUrl + "/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(PlayerService::class.java)
        return DirectAudioViewModel(
            MenuSectionUseCase(menu, KeyValueRepository(database)),
            PlayerUseCaseImpl(PlayerRepository(playerService))
        )
    }

    @Test
    fun theTabLoadsTheStandInsProgrammeOnceWhileItIsOnAir() {
        // The only section is the live-audio one, and its URL points at the server's JSON for the
        // programme.
        val model = viewModel(listOf(SectionDTO("Radio", "3", "TYPE_DIRECT_AUDIO", "${server.baseUrl}/apps/json/audio/direct_audio.json")))

        model.reloadIfOver()
        // getDirectAudio is filled once the request answers, so the values read below come from
        // the server's JSON.
        AppHost.runUntil { model.getDirectAudio().value != null }

        assertEquals("Canal de noticias en directo", model.getDirectAudio().value!!.title)
        assertEquals("https://api.news-channel.example/apps/img/directo_64.jpg", model.getDirectAudio().value!!.imgUrl)
        assertEquals("00:00 - 23:59", model.getProgrammeWindow().value!!.title)
        // After a successful load the error LiveData holds false, not null.
        assertEquals(false, model.getError().value)

        // A second reloadIfOver while the programme's window is still open must not hit the server
        // again. After 200 ms of looper time the request count is still 1.
        model.reloadIfOver()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(1, server.requests.count { it == "/apps/json/audio/direct_audio.json" })
    }

    @Test
    fun aMenuWithoutTheLiveAudioSectionShowsTheError() {
        // A menu with only a web home section has no live-audio section to load.
        val model = viewModel(listOf(SectionDTO("Inicio", "1", "TYPE_WEB_HOME", "${server.baseUrl}/home")))

        model.loadSection()
        AppHost.runUntil { model.getError().value != null }

        assertEquals(true, model.getError().value)
        // With no section found, the programme window is never set.
        assertNull(model.getProgrammeWindow().value)
    }
}
