/*
 * Callback contract with one completion call carrying result data and three argument-less actions.
 */
package GarleRo

interface OnTriviaFunCompleteListener {
    fun onComplete(points: Int, startDate: String, type: String, isCorrectKeyExist: Boolean, correctAnswer: String)
    fun onReadAgain()
    fun onPlayActivity()
    fun onAllDone()
}
