/*
 * Sealed classification result for FillInTheBlanks; FullyOpened is its only case.
 */
package Screen

sealed interface FillInTheBlanksScreenClassifier {
    data class FullyOpened(
        val height: FillInTheBlanksDimension,
        val width: FillInTheBlanksDimension,
    ) : FillInTheBlanksScreenClassifier
}
