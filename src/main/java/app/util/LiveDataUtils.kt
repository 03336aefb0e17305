/*
 * LiveData helpers; setValueIfChanged calls setValue only when the new value is not equal to the
 * current one.
 */
package app.util

import androidx.lifecycle.MutableLiveData

/** Returns the receiver unchanged. */
fun <T> T.exhaustive(): T = this

fun <T> MutableLiveData<T>.setValueIfChanged(value: T) {
    if (getValue() != value) {
        setValue(value)
    }
}
