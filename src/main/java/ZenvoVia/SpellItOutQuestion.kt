/*
 * Parcelable data holder for one spell-it-out question, passable between Android components.
 */
package ZenvoVia

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SpellItOutQuestion(
    val question_title: String,
    val question_audio: String,
    val correct: String,
    val audio: String,
    val image: String?
) : Parcelable
