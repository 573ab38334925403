/*
 * Navigation routes for the game's screens; the question route carries a selectedCard argument
 * that createRoute fills in, such as "question_screen/3".
 */
package util

sealed class FillInTheBlanksScreens(val route: String) {
    object StartScreen : FillInTheBlanksScreens("start_screen")
    object EndScreen : FillInTheBlanksScreens("End_screen")
    object QuestionScreen : FillInTheBlanksScreens("question_screen/{selectedCard}") {
        fun createRoute(selectedCard: String): String {
            return "question_screen/$selectedCard"
        }
    }
}
