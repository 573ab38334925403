/*
 * Defines the app's navigation routes as a closed set of objects. Each holds a route pattern with
 * brace placeholders, and those that take arguments add a createRoute that fills them in. A
 * pattern and its createRoute must keep the same argument names and the same path/query split for
 * a built route to match its pattern.
 */
package MathUtil

sealed class MathScreens(val route: String) {
    //Screens
    object StartScreen : MathScreens(route = "start_screen")
    /**
     * selectedCard is a path segment; every other argument is a query parameter.
     */
    object QuestionScreen : MathScreens(route = "question_screen/{selectedCard}?reviewMode={reviewMode}&Score={Score}&totalQuestions={totalQuestions}&isSwitchChecked={isSwitchChecked}") {
        fun createRoute(selectedCard: String,
                        reviewMode: Boolean = false,
                        score: Int = 0,
                        totalQuestions: Int,isSwitchChecked:Boolean): String {
            // For example, createRoute("A", totalQuestions = 10, isSwitchChecked = true) gives
            // question_screen/A?reviewMode=false&Score=0&totalQuestions=10&isSwitchChecked=true.
            // Values are inserted as they are, so a / or ? inside selectedCard changes how the
            // route splits.
            return "question_screen/${selectedCard}?reviewMode=$reviewMode&Score=$score&totalQuestions=$totalQuestions&isSwitchChecked=$isSwitchChecked"
        }
    }
    object EndScreen : MathScreens(route = "end_screen/{Score}/{totalQuestions}/{selectedCard}?Dialog={Dialog}&isSwitchChecked={isSwitchChecked}") {
        fun createRoute(score: Int,
                        totalQuestions: Int,
                        selectedCard: String,
                        dialog: Boolean = false,isSwitchChecked:Boolean): String {
            // Score, totalQuestions and selectedCard are path segments; only Dialog and
            // isSwitchChecked are query parameters.
            return "end_screen/$score/$totalQuestions/$selectedCard?Dialog=$dialog&isSwitchChecked=$isSwitchChecked"
        }
    }
    object FeedbackDialogScreen : MathScreens(route = "feedback_dialog_screen/{currentQuestion}") {
        fun createRoute(currentQuestion: String): String {
            return "feedback_dialog_screen/$currentQuestion"
        }
    }
}
