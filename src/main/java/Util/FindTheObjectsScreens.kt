package Util

sealed class FindTheObjectsScreens(val route: String) {
    // Route for the Start Screen
    object StartScreen : FindTheObjectsScreens(route = "start_screen")

    // Route for the Question Screen with parameter 'selectedCard'
    object QuestionScreen : FindTheObjectsScreens(route = "question_screen/{selectedCard}") {
        // Function to create the route with the selectedCard parameter
        fun createRoute(selectedCard: String): String = "question_screen/$selectedCard"
    }

    // Route for the End Screen
    object EndScreen : FindTheObjectsScreens(route = "End_screen")
}
