/*
 * Gathers the tap-and-learn string keys and asset paths in a companion object, so code can reach
 * them as TapAndLearnConstants.NAME without implementing the interface.
 */
package Util

interface TapAndLearnConstants {
    companion object{
        /**
         * Both paths start with a slash, and the assets path also ends with one, so a file name
         * can be appended directly.
         */
        const val Tap_And_Learn_PATH = "/tapandlearn/tapandlearn.json"
        const val Tap_And_Learn_ASSETS_PATH= "/tapandlearn/assets/"
        const val ADD_POINTS = "add_points"
        const val QUIZ_FILE_PATH = "file_path"
        const val QUIZ_DEFAULT_COLOR = "default_color"
        const val QUIZ_AGAIN = "quiz_again"
        const val READ_AGAIN = "read_again"
        const val PLAY_ACTIVITY = "play_again"
        const val ALL_DONE = "all_done"
        const val Tap_And_Learn_QUESTIONS="quiz_questions"
        const val IS_ACTIVITY_QUESTION_SIZE = "is_activity_question_size"
        const val IS_ACTIVITY_BOOK = "is_activity_book"
        const val HAS_QUIZ = "has_quiz"
        const val ACTIVITY_NAME = "activity_name"
        const val Tap_And_Learn_SUBMIT="Submit"
        const val TITLE = "title"
    }
}
