/*
 * Holds the string keys and paths shared by the spelling screens: JSON and asset locations, the
 * submit label and action names.
 */
package Util

/**
 * Callers read these as SpellItOutConstants.NAME through the companion object, with no need to
 * implement the interface.
 */
interface SpellItOutConstants {
    companion object {
        const val Spell_It_Out_PATH = "/spellitout/spellitout.json"
        const val Spell_It_Out_SUBMIT = "Submit"
        const val ADD_POINTS = "add_points"
        const val PLAY_ACTIVITY = "play_again"
        const val HAS_QUIZ = "has_quiz"
        const val QUIZ_AGAIN = "quiz_again"
        const val ALL_DONE = "all_done"
        const val Spell_It_Out_QUESTIONS = "quiz_questions"
        const val READ_AGAIN = "read_again"
        const val Spell_It_Out_ASSETS_PATH = "/spellitout/assets/"

    }
}
