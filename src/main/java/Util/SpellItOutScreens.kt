/*
 * Gives each spelling screen its navigation route string.
 */
package Util

sealed class SpellItOutScreens(val route: String) {
    object StartScreen : SpellItOutScreens("start_screen")
    object QuestionScreen : SpellItOutScreens("question_screen/{selectedCard}") {
        /**
         * Fills the placeholder in the route; for example, "apple" gives "question_screen/apple".
         */
        fun createRoute(selectedCard: String) = "question_screen/$selectedCard"
    }
    object EndScreen : SpellItOutScreens("End_screen")
}
