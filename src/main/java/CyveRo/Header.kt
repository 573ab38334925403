/*
 * Wraps a single Subhead; serializable and parcelable like the other models here.
 */
package CyveRo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Header(val subhead: Subhead) : Parcelable
