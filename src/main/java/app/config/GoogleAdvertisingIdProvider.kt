/*
 * Supplies the advertising ID from an AdvertisingIdSource and turns any error into an empty
 * string, so the returned Single never fails.
 */
package app.config

import app.repository.AdvertisingIdSource
import io.reactivex.Single
import javax.inject.Inject

class GoogleAdvertisingIdProvider @Inject constructor(
    private val adIdRepository: AdvertisingIdSource
) : AdvertisingIdProvider {
    override fun getAdvertisingId(): Single<String> =
        adIdRepository.getAdvertisingId().onErrorReturn(this::emptyStringOnError)

    private fun emptyStringOnError(error: Throwable): String = ""
}
