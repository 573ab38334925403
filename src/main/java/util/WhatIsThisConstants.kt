/*
 * Shared string keys and paths live in the companion of an interface, so they can be read as
 * WhatIsThisConstants.NAME without implementing it.
 */
package util

interface WhatIsThisConstants {

    companion object {
        const val what_Is_This_PATH = "/whatisthis/whats.xml"
        const val what_Is_This_QUESTIONS = "quiz_questions"
        const val what_Is_This_SUBMIT = "Submit"
        /**
         * The trailing slash lets a file name be appended directly to build a full asset path.
         */
        const val what_Is_This_ASSETS_PATH = "/whatisthis/assets/"
        const val ALL_DONE = "all_done"
        const val QUIZ_FILE_PATH = "file_path"
        const val QUIZ_DEFAULT_COLOR = "default_color"
        const val TITLE = "title"
        const val PLAY_ACTIVITY = "play_again"
        const val ADD_POINTS = "add_points"
        const val ACTIVITY_NAME = "activity_name"
        const val IS_ACTIVITY_QUESTION_SIZE = "is_activity_question_size"
        const val IS_ACTIVITY_BOOK = "is_activity_book"
        const val HAS_QUIZ = "has_quiz"
        const val READ_AGAIN = "read_again"
        const val QUIZ_AGAIN = "quiz_again"
    }
}
