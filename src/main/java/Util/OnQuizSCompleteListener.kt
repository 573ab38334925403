/*
 * Receives a completion result with points, plus reread, play-activity and finish requests.
 */
package Util

interface OnQuizSCompleteListener {
    fun onComplete(points:Int,startDate: String, type: String,isCorrectKeyExist:Boolean,correctAnswer:String)
    fun onReadAgain()
    fun onPlayActivity()
    fun onAllDone()
}
