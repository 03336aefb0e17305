/*
 * Gets the device advertising ID as an RxJava Single and keeps the first non-null ID in a
 * companion field that every instance shares. When a value is cached, each subscription emits it
 * straight away. Otherwise the Play services client is queried on the subscribing thread, and the
 * ID is stored before it is emitted. A null ID, or any of the three caught exceptions, ends the
 * Single with a bare Throwable that carries no message.
 */
package app.repository

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import io.reactivex.Single
import java.io.IOException
import javax.inject.Inject

class AdvertisingIdRepository @Inject constructor(private val appContext: Context) : AdvertisingIdSource {

    override fun getAdvertisingId(): Single<String> {
        return Single.create { subscriber ->
            cachedAdvertisingId?.let(subscriber::onSuccess)
                    ?: try {
                        AdvertisingIdClient.getAdvertisingIdInfo(appContext).id?.let {
                            cachedAdvertisingId = it
                            subscriber.onSuccess(it)
                        } ?: subscriber.onError(Throwable())
                    } catch (io: IOException) {
                        io.printStackTrace()
                        subscriber.onError(Throwable())
                    } catch (googleNA: GooglePlayServicesNotAvailableException) {
                        googleNA.printStackTrace()
                        subscriber.onError(Throwable())
                    } catch (googleRE: GooglePlayServicesRepairableException) {
                        googleRE.printStackTrace()
                        subscriber.onError(Throwable())
                    }

        }

    }

    companion object {
        /**
         * Lives in the companion, so the cache outlives any one repository instance and is shared
         * by all of them. It stays null until a lookup returns a non-null ID.
         */
        private var cachedAdvertisingId: String? = null
    }
}
