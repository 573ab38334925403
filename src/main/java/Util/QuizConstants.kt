/*
 * Holds shared string constants: the quiz XML path and asset folder paths, plus action keys such
 * as review, read again and add points.
 */
package Util

interface QuizConstants {
    companion object {
        const val Quiz_PATH = "/quiz/quiz.xml"
        const val Quiz_Circle_Image_Path = "/quiz/assets/"
        const val Quiz_ASSETS_PATH = "/quiz/assets/"
        const val PLAY_ACTIVITY = "play_again"
        const val ALL_DONE = "all_done"
        const val REVIEW = "review"
        const val QUIZ_AGAIN = "quiz_again"
        const val READ_AGAIN = "read_again"
        const val ADD_POINTS = "add_points"
    }
}
