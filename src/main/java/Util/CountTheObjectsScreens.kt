/*
 * Defines the navigation routes. QuestionScreen's route holds a {selectedCard} placeholder, and
 * createRoute fills it in, so "red" gives question_screen/red.
 */
package Util

// Define navigation routes with parameters
sealed class CountTheObjectsScreens(val route: String) {
    object StartScreen : CountTheObjectsScreens("start_screen")
    object QuestionScreen : CountTheObjectsScreens("question_screen/{selectedCard}") {
        fun createRoute(selectedCard: String) = "question_screen/$selectedCard"
    }
    object EndScreen : CountTheObjectsScreens("End_screen")
}
