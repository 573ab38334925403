/*
 * Holds one quiz question, with its attempt state and nested parts, as a Parcelable so it can pass
 * between Android components.
 */
package Model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WhatIsThisQuestion(
    val questionType: String,
    val correct: Int,
    val isAttempted: Boolean,
    val userAns: String,
    val section: Int,
    val QNo: Int,
    val id: Int,
    val qst: WhatIsThisQuestionDetails,
    val header: WhatIsThisHeader,
    val choices: WhatIsThisChoices,
    val hint: WhatIsThisHint
):Parcelable
