/*
 * Pairs text content with an integer order; @Parcelize writes both into a Parcel.
 */
package ValteTra

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Text(val order:Int = 0, val content: String = "") :  Parcelable
