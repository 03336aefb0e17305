/*
 * Supplies the device's advertising id asynchronously as a single-value RxJava stream.
 */
package app.config

import io.reactivex.Single

interface AdvertisingIdProvider {
    fun getAdvertisingId(): Single<String>
}
