/*
 * Holds the relative puzzle JSON and assets paths plus string keys matching those in
 * ImageSequencingConstants.
 */
package Util

interface PuzzleConstants {
    companion object {
        // Path for assets
        const val Puzzle_PATH = "/puzzle/puzzle.json"
        const val Puzzle_ASSETS_PATH = "/puzzle/assets/"

        const val READ_AGAIN = "read_again"
        const val QUIZ_AGAIN = "quiz_again"
        const val PLAY_ACTIVITY= "play_again"
        const val ADD_POINTS = "add_points"
        const val ALL_DONE = "all_done"
    }
}
