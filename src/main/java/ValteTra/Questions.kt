/*
 * Bundles a question list with a title, an instruction and optional page, front and back strings
 * as one Parcelable value.
 */
package ValteTra

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Questions(
    val questionList: List <Question> = listOf(),
    val book_title: String = "",
    val sub_instruction: String = "",
    val page: String? = null,
    val front:String? = null,
    val back:String? = null
) : Parcelable
