/*
 * Holds three optional booleans and parcels each one as a presence int followed, only when
 * present, by a value int. createFromParcel reads those ints back in the same order. equals,
 * hashCode and toString all use all three fields. The companion's CREATOR field exposes
 * TriStateFlagsCreator to the Parcelable framework.
 */
package app.conviva.plugin

import android.os.Parcel
import android.os.Parcelable

class TriStateFlags(
    val first: Boolean? = null,
    val second: Boolean? = null,
    val third: Boolean? = null
) : Parcelable {
    class TriStateFlagsCreator : Parcelable.Creator<TriStateFlags> {

        override fun createFromParcel(parcel: Parcel): TriStateFlags {
            // Each field reads a presence int and only then a value int, so a null field uses one
            // int and a set field uses two. For example, (true, null, false) is written as
            // 1,1,0,1,0.
            return TriStateFlags(
                first = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                second = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                third = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
        }

        override fun newArray(size: Int): Array<TriStateFlags?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * True only when all three fields are set; for example, (true, false, null) is not complete.
     */
    fun isComplete(): Boolean {
        return first != null && second != null && third != null
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (first == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (first) 1 else 0)
        }
        if (second == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (second) 1 else 0)
        }
        if (third == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (third) 1 else 0)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TriStateFlags) return false
        if (first != other.first) return false
        if (second != other.second) return false
        if (third != other.third) return false
        return true
    }

    /**
     * Null fields contribute 0, so (null, null, null) hashes to 0 and equal instances give equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = first?.hashCode() ?: 0
        result = 31 * result + (second?.hashCode() ?: 0)
        result = 31 * result + (third?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "$first | $second | $third"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TriStateFlags> = TriStateFlagsCreator()
    }
}
