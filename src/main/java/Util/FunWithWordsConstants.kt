/*
 * Holds shared string values as companion constants on an interface, so callers read them as
 * FunWithWordsConstants.NAME without implementing anything. Most values are short identifiers. Two
 * are paths under a sorting folder.
 */
package Util

interface FunWithWordsConstants {
    companion object {
        const val Fun_With_Words_SUBMIT = "Submit"
        const val PLAY_ACTIVITY = "play_again"
        const val QUIZ_AGAIN = "quiz_again"
        const val READ_AGAIN = "read_again"
        const val ADD_POINTS = "add_points"
        const val ACTIVITY_NAME = "activity_name"
        const val IS_ACTIVITY_BOOK = "is_activity_book"
        const val HAS_QUIZ = "has_quiz"
        const val ALL_DONE = "all_done"
        const val QUIZ_DEFAULT_COLOR = "default_color"
        const val QUIZ_FILE_PATH = "file_path"
        const val TITLE = "title"
        /**
         * Starts with a slash because it is appended straight onto a base directory string.
         */
        const val Fun_With_Words_PATH = "/sorting/sorting.xml"
        const val Fun_With_Words_QUESTIONS = "quiz_questions"
        const val Fun_With_Words_ASSETS_PATH = "/sorting/assets/"
        const val IS_ACTIVITY_QUESTION_SIZE = "is_activity_question_size"
    }
}
