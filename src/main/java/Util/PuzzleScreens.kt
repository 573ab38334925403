/*
 * Names the puzzle flow's navigation routes; only the question route takes arguments, as path
 * segments.
 */
package Util

sealed class PuzzleScreens(val route: String) {
    object StartScreen : PuzzleScreens("start_screen")
    object LevelScreen : PuzzleScreens("level_screen")
    /**
     * createRoute fills both arguments, e.g. ("Level1", 2) gives "question_screen/Level1/2".
     */
    object QuestionScreen : PuzzleScreens("question_screen/{selectedCard}/{numberRows}") {
        fun createRoute(selectedCard: String, numberRows: Int): String {
            // Built as a literal, not from route, so it must match the pattern above.
            return "question_screen/$selectedCard/$numberRows"
        }
    }
    object EndScreen : PuzzleScreens("End_screen")
}
