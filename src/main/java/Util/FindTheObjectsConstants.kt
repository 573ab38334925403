/*
 * Groups string keys and relative paths as compile-time constants, reached through the interface's
 * companion object without implementing it.
 */
package Util

interface FindTheObjectsConstants {

    companion object {
        const val PLAY_ACTIVITY = "play_again"
        const val ALL_DONE = "all_done"
        const val QUIZ_AGAIN = "quiz_again"
        const val READ_AGAIN = "read_again"
        const val ADD_POINTS = "add_points"
        /**
         * Each path starts with a slash, so callers join it straight onto a base directory string
         * without adding a separator.
         */
        const val Identify_The_Correct_Image_ASSETS_PATH = "/identifythecorrectword/assets/"
        const val Identify_The_Correct_Image_PATH = "/identifythecorrectword/identifythecorrectword.xml"
        const val Know_Your_Colors_ASSETS_PATH = "/knowyourcolors/assets/"
        const val Know_Your_Colors_PATH = "/knowyourcolors/quiz.xml"
        const val Find_The_Right_ASSETS_PATH = "/findtheobjects/assets/"
        const val Find_The_Right_PATH = "/findtheobjects/findtheobjects.xml"
    }
}
