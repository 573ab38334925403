/*
 * Groups shared string constants in a companion object, including the relative XML path that the
 * reader appends to its base directory, plus plain keys and labels.
 */
package Util

interface CountTheObjectsConstants {
    companion object {
        const val Count_The_Objects_PATH = "/counttheobject/counttheobject.xml"
        const val Count_The_Objects_ASSETS_PATH = "/counttheobject/assets/"
        const val Count_The_Objects_QUESTIONS = "quiz_questions"
        const val ALL_DONE = "all_done"
        const val PLAY_ACTIVITY = "play_again"
        const val QUIZ_AGAIN = "quiz_again"
        const val ADD_POINTS = "add_points"
        const val Count_The_Objects_SUBMIT = "Submit"
        const val READ_AGAIN = "read_again"
    }
}
