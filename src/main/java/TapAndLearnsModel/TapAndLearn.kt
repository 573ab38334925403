package TapAndLearnsModel

/**
 * Content of <book>/tapandlearn/tapandlearn.json, read with Gson: the questions of the game and
 * how many copies of the correct answer each board holds.
 */
data class TapAndLearn(
    val title: String,
    val correctrepeat: Int,
    val questions: List<Question>
)
