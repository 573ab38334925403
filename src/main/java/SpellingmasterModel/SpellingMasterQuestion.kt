package SpellingmasterModel

/**
 * One entry of <book>/spellingmaster/spellingmaster.json, read by Gson in SpellingMasterNavGraph.
 * correct is the word to spell; image and question_audio name files in spellingmaster/assets/.
 */
data class SpellingMasterQuestion(
    val correct: String,
    val image: String?,
    val question: String?,
    val question_audio: String,
    val template_id: String?
)
