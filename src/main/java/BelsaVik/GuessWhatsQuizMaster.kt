package BelsaVik

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable root of the quiz data; the Questions field is never null.
 */
@Parcelize
data class GuessWhatsQuizMaster(
    val questions: Questions
) : Parcelable
