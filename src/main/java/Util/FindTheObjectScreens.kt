/*
 * Navigation routes; QuestionScreen's route holds a {selectedCard} placeholder that createRoute
 * fills with a concrete value.
 */
package Util

sealed class FindTheObjectScreens(val route: String) {
    object StartScreen : FindTheObjectScreens("start_screen")
    object QuestionScreen : FindTheObjectScreens("question_screen/{selectedCard}") {
        // Function for navigation
        fun createRoute(selectedCard: String): String {
            return "question_screen/${selectedCard}"
        }
    }
    object EndScreen : FindTheObjectScreens("End_screen")
}
