package BelsaVik

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so it can travel in a Bundle; wraps one non-null Text.
 */
@Parcelize
data class Hint(
    val text: Text
) : Parcelable
