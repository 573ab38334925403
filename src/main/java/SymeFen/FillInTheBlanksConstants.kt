/*
 * Groups shared string constants in an interface's companion object: keys, two resource paths and
 * a button label. Each is read as FillInTheBlanksConstants.NAME without an instance.
 */
package SymeFen

interface FillInTheBlanksConstants {

    companion object {
        /**
         * Because these are const, each value is a compile-time string inlined wherever it is
         * used.
         */
        const val QUIZ_FILE_PATH = "file_path"
        const val QUIZ_DEFAULT_COLOR = "default_color"
        const val FillInTheBlanks_PATH = "/fillinblanks/fillinblanks.xml"
        /**
         * Ends with a slash, so a file name can be appended directly.
         */
        const val FillInTheBlanks_ASSETS_PATH = "/fillinblanks/assets/"
        const val FillInTheBlanks_QUESTIONS = "quiz_questions"
        const val FillInTheBlanks_SUBMIT = "Submit"
        const val TITLE = "title"
        const val READ_AGAIN = "read_again"
        const val HAS_QUIZ = "has_quiz"
        const val QUIZ_AGAIN = "quiz_again"
        const val ALL_DONE = "all_done"
        const val PLAY_ACTIVITY = "play_again"
        const val ADD_POINTS = "add_points"
        const val IS_ACTIVITY_BOOK = "is_activity_book"
        const val IS_ACTIVITY_QUESTION_SIZE = "is_activity_question_size"
        const val ACTIVITY_NAME = "activity_name"

    }
}
