/*
 * Receives a completion result with points, plus reread, quiz and finish requests.
 */
package Util

interface OnTapAndLearnCompleteListener {
    fun onComplete(points: Int,startDate: String, type: String, isCorrectKeyExist: Boolean, correctAnswer: String)
    fun onReadAgain()
    fun onQuizAgain()
    fun onAllDone()
}
