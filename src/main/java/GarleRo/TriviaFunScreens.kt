/*
 * Declares navigation route templates for the trivia screens. The question and end screens build
 * concrete routes by filling their template's placeholders with the same parameter names.
 */
package GarleRo

sealed class TriviaFunScreens(val route: String) {
    object StartScreen : TriviaFunScreens("start_screen")
    /**
     * The card is a path segment and the rest are query arguments. For example, createRoute("a",
     * totalQuestions = 10) gives "question_screen/a?reviewMode=false&Score=0&totalQuestions=10".
     */
    object QuestionScreen : TriviaFunScreens("question_screen/{selectedCard}?reviewMode={reviewMode}&Score={Score}&totalQuestions={totalQuestions}") {
        fun createRoute(
            selectedCard: String,
            reviewMode: Boolean = false,
            score: Int = 0,
            totalQuestions: Int
        ) = "question_screen/$selectedCard?reviewMode=$reviewMode&Score=$score&totalQuestions=$totalQuestions"
    }
    object EndScreen : TriviaFunScreens("end_screen/{Score}/{totalQuestions}/{selectedCard}?Dialog={Dialog}") {
        fun createRoute(
            score: Int,
            totalQuestions: Int,
            selectedCard: String,
            dialog: Boolean = false
        ) = "end_screen/$score/$totalQuestions/$selectedCard?Dialog=$dialog"
    }
}
