package util

/**
 * Callbacks of the fill-in-the-blanks game to its host (AutoPlayBookActivity implements it):
 * points at the end screen, read again, quiz again, and leaving the game.
 */
interface OnFillInTheBlanksCompleteListener {
    fun onComplete(points: Int, startDate: String, type: String, isCorrectKeyExist: Boolean, correctAnswer: String)
    fun onReadAgain()
    fun onQuizAgain()
    fun onAllDone()
}
