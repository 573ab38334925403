/*
 * Holds shared instruction text, its audio string and the ImageData list, with Parcelable code
 * generated by @Parcelize.
 */
package LorveLia

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FindTheObjectFindTheObjects
    (
    val globalinstructions: String,
    val globalinstructions_audio: String,
    val images: List<ImageData>

) : Parcelable
