/*
 * Defines the navigation route strings. The QuestionScreen route has a selectedCard placeholder,
 * and createRoute fills it, so "3" gives "question_screen/3".
 */
package util

sealed class WhatIsThisScreens(val route: String) {
    object StartScreen: WhatIsThisScreens("start_screen")
    object QuestionScreen: WhatIsThisScreens("question_screen/{selectedCard}" )
    {
fun createRoute(selectedCard:String): String{
    return "question_screen/${selectedCard}"
}
    }
    object EndScreen: WhatIsThisScreens("End_screen")

}
