/*
 * Defines the navigation route strings for the spelling game's end, question and start screens.
 */
package Util

sealed class SpellingMasterScreens(val route: String) {
    object EndScreen : SpellingMasterScreens("End_screen")

    object QuestionScreen : SpellingMasterScreens("question_screen/{selectedCard}") {
        /**
         * Fills the placeholder, so createRoute("b") gives "question_screen/b".
         */
        fun createRoute(selectedCard: String) = "question_screen/$selectedCard"
    }

    object StartScreen : SpellingMasterScreens("start_screen")
}
