/*
 * Groups string constants for the spelling game: resource paths under /spellingmaster, a submit
 * label, and keys for quiz and activity flow.
 */
package Util

interface SpellingMasterConstants {
    companion object {
        const val Spelling_Master_PATH = "/spellingmaster/spellingmaster.json"

        /**
         * The trailing slash lets a file name be appended directly.
         */
        const val Spelling_Master_ASSETS_PATH = "/spellingmaster/assets/"
        const val Spelling_Master_SUBMIT = "Submit"
        const val Spelling_Master_QUESTIONS = "quiz_questions"

        const val READ_AGAIN = "read_again"
        const val ALL_DONE = "all_done"
        const val HAS_QUIZ = "has_quiz"

        const val QUIZ_AGAIN = "quiz_again"
        const val ADD_POINTS = "add_points"
        const val PLAY_ACTIVITY = "play_again"
        const val ACTIVITY_NAME = "activity_name"
    }
}
