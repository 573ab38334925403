/*
 * Receives a completion result with points, plus quiz, reread and finish requests.
 */
package Util

interface OnFunWithWordsCompleteListener {
    fun onComplete(points: Int,startDate: String, type: String,isCorrectKeyExist:Boolean,correctAnswer:String)
    fun onQuizAgain()
    fun onReadAgain()
    fun onAllDone()
}
