/*
 * Keeps a visit counter under the key "isnewuserkey" and reports the user as new while that
 * counter is below 1. Both methods read the stored entry on the io scheduler and continue on the
 * main thread. recordNewUserVisit then saves the count plus one, starting from 0 when the read
 * fails.
 */
package app.config

import com.velrilix.lasexta.data.database.CacheEntry
import app.repository.KeyValueRepository
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class NewUserTracker @Inject constructor(
    private val keyValueRepository: KeyValueRepository
) {
    fun observeIsNewUser(): Single<Boolean> =
        keyValueRepository.loadValue("isnewuserkey")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(this::isNewUser)
            .onErrorReturn(this::defaultTrue)

    fun recordNewUserVisit() {
        keyValueRepository.loadValue("isnewuserkey")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(this::extractCount)
            .onErrorReturn(this::defaultZero)
            .doOnSuccess(this::incrementNewUserCount)
            .subscribe()
    }

    /**
     * A stored count of 0 or less means a new user; after one recorded visit the stored value is
     * 1, which gives false.
     */
    private fun isNewUser(entry: CacheEntry): Boolean = entry.value < 1

    private fun defaultTrue(error: Throwable): Boolean = true

    private fun extractCount(entry: CacheEntry): Int = entry.value

    private fun defaultZero(error: Throwable): Int = 0

    private fun incrementNewUserCount(count: Int) {
        keyValueRepository.saveValue("isnewuserkey", count + 1)
    }
}
