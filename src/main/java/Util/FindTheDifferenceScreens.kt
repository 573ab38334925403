package Util

/**
 * Defines navigation routes for the game's start, question and end screens.
 */
sealed class FindTheDifferenceScreens(val route: String) {
    object StartScreen : FindTheDifferenceScreens("start_screen")
    object EndScreen : FindTheDifferenceScreens("End_screen")
    /**
     * The route holds a {selectedCard} argument; createRoute fills it in, so "3" gives
     * "question_screen/3".
     */
    object QuestionScreen : FindTheDifferenceScreens("question_screen/{selectedCard}") {
        fun createRoute(selectedCard: String) = "question_screen/$selectedCard"
    }
}
