package BelsaVik

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so it can travel in a Bundle; holds exactly one Image.
 */
@Parcelize
data class Page(
    val image: Image
) : Parcelable
