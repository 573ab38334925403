package Util

sealed class DrawYourDoodleScreens(val route: String) {

    object StartScreen : DrawYourDoodleScreens(route = "start_screen")

    object QuestionScreen : DrawYourDoodleScreens(route = "question_screen/{selectedCard}") {
        // Fills in the number of prompts chosen on the start screen, e.g. "question_screen/5".
        fun createRoute(selectedCard: String): String {
            return route.replace("{selectedCard}", selectedCard)
        }
    }

    object EndScreen : DrawYourDoodleScreens(route = "End_screen")
}
