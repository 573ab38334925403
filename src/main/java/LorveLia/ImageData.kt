/*
 * Describes one image entry by its id, image string, instruction text, audio string and ObjectData
 * list, all Parcelable.
 */
package LorveLia

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ImageData(
    val id: Int,
    val image: String,
    val instructions: String,
    val instructions_audio: String,
    val objects: List<ObjectData>
) : Parcelable
