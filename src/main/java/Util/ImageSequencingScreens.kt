/*
 * Defines navigation route strings; the question route carries a selectedCard argument, and
 * createRoute fills it in, e.g. "abc" gives question_screen/abc.
 */
package Util

sealed class ImageSequencingScreens(val route: String) {
    object StartScreen : ImageSequencingScreens("start_screen")
    object EndScreen : ImageSequencingScreens("End_screen")
    object QuestionScreen : ImageSequencingScreens("question_screen/{selectedCard}") {
        fun createRoute(selectedCard: String): String {
            return "question_screen/$selectedCard"
        }
    }
}
