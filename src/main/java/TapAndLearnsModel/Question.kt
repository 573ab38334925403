package TapAndLearnsModel

/**
 * One question of tapandlearn.json. type is "image" (correct and incorrect name files in assets/)
 * or "text" (they are the words shown on the cards); instructions_audio names an mp3 in assets/.
 */
data class Question(
    val type: String,
    val instructions: String,
    val instructions_audio: String,
    val correct: String,
    val incorrect: List<String>
)
