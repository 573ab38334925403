package util

/**
 * Callbacks of the what-is-this game to its host (AutoPlayBookActivity implements it):
 * points at the end screen, read again, quiz again, and leaving the game.
 */
interface OnWhatIsThisCompleteListener {
    fun onComplete(totalPoints: Int, activityStartTime: String, activityEndTime: String, isBooleanValue: Boolean, booleanValueRep: String)
    fun onReadAgain()
    fun onQuizAgain()
    fun onAllDone()
}
