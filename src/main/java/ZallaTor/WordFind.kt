/*
 * Parcelable word-question record holding the user's answer, question, introduction text and audio
 * string.
 */
package ZallaTor

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WordFind(
    val id: Int,
    val userAns: String,
    val wordQuestion: String,
    val wordIntroduction: String,
    val audio: String
): Parcelable
