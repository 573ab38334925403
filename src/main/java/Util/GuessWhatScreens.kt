/*
 * Defines navigation routes for three screens; the question route carries a selectedCard path
 * argument.
 */
package Util

sealed class GuessWhatScreens(val route: String) {
    object StartScreen : GuessWhatScreens("start_screen")
    object QuestionScreen : GuessWhatScreens("question_screen/{selectedCard}") {
        fun createRoute(selectedCard: String): String {
            return "question_screen/$selectedCard"
        }
    }
    object EndScreen : GuessWhatScreens("End_screen")
}
