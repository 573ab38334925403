/*
 * Parcelable object entry where backticks let a field be named with the keyword object, and xywh
 * stays one unparsed String.
 */
package LorveLia

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ObjectData(
    val id: Int,
    val `object`: String,
    val xywh: String
) : Parcelable
