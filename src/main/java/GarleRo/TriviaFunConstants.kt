/*
 * Shared string constants: two trivia resource paths and action keys. They live in a companion
 * object, so they are read as TriviaFunConstants.NAME without an instance.
 */
package GarleRo

interface TriviaFunConstants {
    companion object {
        const val Trivia_Fun_PATH = "/trivia/trivia.xml"
        const val Trivia_Fun_Assets_PATH = "/trivia/assets/"

        const val ADD_POINTS = "add_points"
        const val READ_AGAIN = "read_again"
        const val PLAY_ACTIVITY = "play_again"
        const val ALL_DONE = "all_done"
        const val REVIEW = "review"
        const val QUIZ_AGAIN = "quiz_again"
    }
}
