/*
 * Declares four callbacks; only onComplete passes data: points, start date, type and answer
 * details.
 */
package LanmeNex

interface OnMatchTheFollowingsCompleteListener {
    fun onComplete(points: Int, startDate: String, type: String,isCorrectKeyExist:Boolean,correctAnswer:String)
    fun onAllDone()
    fun onQuizAgain()
    fun onReadAgain()
}
