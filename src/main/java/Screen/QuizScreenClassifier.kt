/*
 * The result of createClassifier, pairing height and width as QuizDimension values.
 */
package Screen

sealed interface QuizScreenClassifier {
    data class FullyOpened(
        val height: QuizDimension,
        val width: QuizDimension
    ) : QuizScreenClassifier
}
