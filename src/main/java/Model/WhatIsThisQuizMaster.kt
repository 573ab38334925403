/*
 * Wraps the question list so a whole quiz travels as one Parcelable.
 */
package Model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WhatIsThisQuizMaster(
    val questions:List<WhatIsThisQuestion>
):Parcelable
