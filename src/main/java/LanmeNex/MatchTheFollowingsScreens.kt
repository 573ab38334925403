/*
 * Defines navigation routes as sealed objects; createRoute fills the {selectedCard} placeholder,
 * for example "question_screen/3".
 */
package LanmeNex

sealed class MatchTheFollowingsScreens(val route: String) {

    object StartScreen :MatchTheFollowingsScreens("start_screen")
    object QuestionScreen :MatchTheFollowingsScreens("question_screen/{selectedCard}"){
        fun createRoute(selectedCard:String)="question_screen/${selectedCard}"
    }
    object EndScreen :MatchTheFollowingsScreens("End_screen")

}
