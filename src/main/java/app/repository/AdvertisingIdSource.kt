/*
 * Source of the device advertising id, delivered once as an RxJava Single.
 */
package app.repository

import io.reactivex.Single

interface AdvertisingIdSource {
    fun getAdvertisingId(): Single<String>
}
