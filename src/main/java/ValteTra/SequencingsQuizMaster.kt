/*
 * Wraps one Questions value so it can be passed as a single Parcelable.
 */
package ValteTra

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SequencingsQuizMaster(
    val questions: Questions
) : Parcelable
