/*
 * Callbacks a host implements; onComplete reports points, start date, type and correct answer.
 */
package MathUtil

interface OnMathsCompleteListener {

    fun onReadAgain()
    fun onComplete(points:Int, startDate:String,type:String,isCorrectKeyExist:Boolean,correctAnswer:String)

    fun onPlayActivity()
    fun onAllDone()


}
