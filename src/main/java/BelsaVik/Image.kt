package BelsaVik

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable; both order and url are required and never null.
 */
@Parcelize
data class Image(
    val order: Int,
    val url: String
) : Parcelable
