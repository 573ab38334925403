package Util

//these constants are used throughout the project. When we want to
//change them, we just come to this page to do it

interface DrawYourDoodleConstants{
    /**
     * Reached as DrawYourDoodleConstants.NAME without creating an instance.
     */
    companion object{

        const val Draw_Your_Doodle_SUBMIT = "Submit"
        const val Draw_Your_Doodle_QUESTIONS = "quiz_questions"
        const val HAS_QUIZ = "has_quiz"
        const val READ_AGAIN = "read_again"
        const val QUIZ_AGAIN = "quiz_again"
        const val ALL_DONE = "all_done"
        const val ADD_POINTS = "add_points"
        const val PLAY_ACTIVITY =  "play_again"

        /**
         * Sits inside the assets folder, so changing that folder means changing both paths.
         */
        const val Draw_Your_Doodle_PATH = "/doodle/assets/doodle.xml"
        const val Draw_Your_Doodle_ASSETS_PATH = "/doodle/assets/"

    }
}
