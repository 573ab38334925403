/*
 * Holds shared string keys for actions such as review or quiz again, plus math asset paths,
 * reached as MathConstants.REVIEW and so on.
 */
package MathUtil

interface MathConstants {
    companion object {
        const val ALL_DONE: String = "all_done"
        const val ADD_POINTS: String = "add_points"
        const val REVIEW: String = "review"
        const val READ_AGAIN: String = "read_again"
        const val QUIZ_AGAIN: String = "quiz_again"
        const val PLAY_ACTIVITY: String = "play_again"
        /**
         * The trailing slash lets a file name be appended directly.
         */
        const val Math_Assets_PATH = "/assets/math/"
        const val Math_PATH = "/assets/math.xml"

    }
}
