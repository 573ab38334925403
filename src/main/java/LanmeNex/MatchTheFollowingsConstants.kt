/*
 * Holds string constants in an interface's companion, so they are read as
 * MatchTheFollowingsConstants.Companion members without implementing the interface. Most are short
 * key strings. The path values are suffixes appended to a base directory, as the XML reader does
 * with Match_The_Followings_PATH.
 */
package LanmeNex

interface  MatchTheFollowingsConstants {

    companion object {

        const val IS_ACTIVITY_QUESTION_SIZE = "is_activity_question_size"
        const val IS_ACTIVITY_BOOK = "is_activity_book"
        const val ACTIVITY_NAME = "activity_name"
        const val READ_AGAIN = "read_again"
        const val QUIZ_AGAIN = "quiz_again"
        const val QUIZ_DEFAULT_COLOR = "default_color"
        const val PLAY_ACTIVITY = "play_again"
        /**
         * This numbered pair holds the same two values as the unnumbered pair below it.
         */
        const val Match_The_Followings2_PATH =
            "/matchthefollowing/matchthefollowing.xml"
        const val Match_The_Followings2_ASSETS_PATH =
            "/matchthefollowing/assets"
        const val Match_The_Followings_PATH =
            "/matchthefollowing/matchthefollowing.xml"
        const val Match_The_Followings_ASSETS_PATH =
            "/matchthefollowing/assets"
        /**
         * Unlike its neighbours, this value is capitalised display-style text rather than a
         * snake_case key.
         */
        const val Match_The_Following_SUBMIT = "Submit"
        const val ADD_POINTS = "add_points"
        const val ALL_DONE = "all_done"
        const val Match_The_Following_QUESTIONS = "quiz_questions"
        const val HAS_QUIZ = "has_quiz"
        const val TITLE = "title"
        const val QUIZ_FILE_PATH = "file_path"


    }
}
