/*
 * Holds shared string constants for the find-the-difference game: JSON and asset paths, plus
 * action keys such as add_points and play_again.
 */
package Util

interface FindTheDifferenceConstants {
    companion object {
        const val Find_The_Difference_PATH = "/findthedifference/findthedifference.json"
        const val Find_The_Difference_ASSETS_PATH = "/findthedifference/assets/"
        const val ADD_POINTS = "add_points"
        const val ALL_DONE = "all_done"
        const val QUIZ_AGAIN = "quiz_again"
        const val PLAY_ACTIVITY = "play_again"
        const val READ_AGAIN = "read_again"
    }
}
