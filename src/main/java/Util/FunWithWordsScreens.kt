package Util

/**
 * Each screen is a single object carrying its navigation route string.
 */
sealed class FunWithWordsScreens(val route: String) {
    object StartScreen : FunWithWordsScreens("start_screen")
    object QuestionScreen : FunWithWordsScreens("question_screen/{selectedCard}") {
        /**
         * For example, createRoute("3") yields "question_screen/3", filling the placeholder.
         */
        fun createRoute(selectedCard: String): String {
            return "question_screen/$selectedCard"
        }
    }
    object EndScreen : FunWithWordsScreens("End_screen")
}
