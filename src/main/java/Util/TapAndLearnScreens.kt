/*
 * Defines the navigation routes for three screens; only the question route takes an argument, the
 * selected card.
 */
package Util

sealed class TapAndLearnScreens(val route: String) {

    object StartScreen : TapAndLearnScreens(route = "start_screen")

    object QuestionScreen : TapAndLearnScreens(route = "question_screen/{selectedCard}") {
        // Funktion zur Erstellung der Route mit den erforderlichen Parametern
        fun createRoute(selectedCard: String): String {
            // Fills the placeholder, so createRoute("A") gives question_screen/A.
            return route.replace("{selectedCard}", selectedCard)
        }
    }

    object EndScreen : TapAndLearnScreens(route = "End_screen")
}
