/*
 * Defines navigation destinations: each route is a pattern with {placeholders}, and createRoute
 * fills them to build a matching concrete route.
 */
package Util

sealed class QuizScreens(val route: String) {



    object StartScreen : QuizScreens("start_screen")

    object QuestionScreen : QuizScreens("question_screen/{selectedCard}?reviewMode={reviewMode}&Score={Score}") {
        fun createRoute(selectedCard: String, reviewMode: Boolean = false, score: Int = 0): String {
            // For example, createRoute("3") gives "question_screen/3?reviewMode=false&Score=0".
            return "question_screen/$selectedCard?reviewMode=$reviewMode&Score=$score"
        }
    }

    object EndScreen : QuizScreens("end_screen/{Score}/{totalQuestions}?Dialog={Dialog}") {

        fun createRoute(score: Int, totalQuestions: Int, dialog: Boolean = false): String {
            // For example, createRoute(7, 10) gives "end_screen/7/10?Dialog=false".
            return "end_screen/$score/$totalQuestions?Dialog=$dialog"
        }
    }

}
