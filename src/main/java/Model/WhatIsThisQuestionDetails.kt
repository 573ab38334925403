/*
 * Groups a question's text, image and audio strings into one Parcelable value.
 */
package Model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WhatIsThisQuestionDetails(
    val text:String,
    val image:String,
    val audio:String
):Parcelable
