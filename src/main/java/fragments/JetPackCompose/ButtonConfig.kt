/*
 * Immutable visibility flags and weights for the subscribe, view, play and quiz buttons, plus the
 * play and view titles.
 */
package fragments.JetPackCompose

data class ButtonConfig(
    val showSubscribe: Boolean,
    val showView: Boolean,
    val showPlay: Boolean,
    val showQuiz: Boolean,
    val subscribeWeight: Float,
    val viewWeight: Float,
    val playWeight: Float,
    val quizWeight: Float,
    val playButtonTitle: String,
    val viewButtonTitle: String
)
