/*
 * Groups string constants in an interface companion object: paths to the snowman XML file and its
 * assets directory, a submit label, and short lowercase identifier strings.
 */
package Util

interface GuessWhatConstants {
    companion object {
        const val Guess_What_PATH = "/snowman/snowman.xml"
        const val Guess_What_ASSETS_PATH = "/snowman/assets/"
        const val Guess_What_SUBMIT = "Submit"

        const val QUIZ_FILE_PATH = "file_path"
        const val TITLE = "title"
        const val HAS_QUIZ = "has_quiz"
        const val ACTIVITY_NAME = "activity_name"
        const val Guess_What_QUESTIONS = "quiz_questions"
        const val QUIZ_AGAIN = "quiz_again"
        const val ALL_DONE = "all_done"
        const val ADD_POINTS = "add_points"
        const val QUIZ_DEFAULT_COLOR = "default_color"
        const val IS_ACTIVITY_QUESTION_SIZE = "is_activity_question_size"
        const val IS_ACTIVITY_BOOK = "is_activity_book"
        const val READ_AGAIN = "read_again"
        /**
         * Its value is play_again, which differs from the constant's name, so callers should use
         * the constant rather than a literal.
         */
        const val PLAY_ACTIVITY = "play_again"
    }
}
