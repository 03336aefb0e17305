/*
 * Parcelable carrier of an ad provider, ad server URL and live flag. writeToParcel writes the enum
 * name, the URL and the flag as 1 or 0, and CREATOR reads them back in that same order.
 */
package ads2

import android.os.Parcel
import android.os.Parcelable
import ads.AdProvider

data class VastReaderData(
    val adPluginType: AdProvider,
    val urlAdServer: String,
    val isLiveStreaming: Boolean
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(adPluginType.name)
        out.writeString(urlAdServer)
        out.writeInt(if (isLiveStreaming) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VastReaderData> {
        override fun createFromParcel(parcel: Parcel): VastReaderData {
            // valueOf throws for an unknown provider name, and !! throws on a null string. Any
            // nonzero int reads as live.
            return VastReaderData(AdProvider.valueOf(parcel.readString()!!), parcel.readString()!!, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<VastReaderData?> {
            return arrayOfNulls(size)
        }
    }
}
