package model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One card of a sequencing question: its text or image file, its place in the right order
 * (sequence, from 1) and whether it stands there now (isCorrected).
 */
@Parcelize
data class SequencingOptionBean(
    val sequence: Int = 0,
    val text: String? = null,
    val image: String? = null,
    var isCorrected: Boolean = false
) : Parcelable
