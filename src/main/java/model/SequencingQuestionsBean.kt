package model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The questions of the sequencing activity, with the book's title (a CDATA section). */
@Parcelize
data class SequencingQuestionsBean(
    val book_title: BookTitleBean = BookTitleBean(),
    val question: List<QuestionBean> = emptyList()
) : Parcelable {

    @Parcelize
    data class BookTitleBean(val `_$Cdatasection12`: String = "") : Parcelable

    @Parcelize
    data class QuestionBean(val choices: ChoicesBean? = null) : Parcelable

    @Parcelize
    data class ChoicesBean(val option: ArrayList<SequencingOptionBean>? = null) : Parcelable
}
