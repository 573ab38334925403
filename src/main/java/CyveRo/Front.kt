/*
 * Holds a list of Image entries; serializable and parcelable, like the other models here.
 */
package CyveRo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Front(val image: List<Image>) : Parcelable
