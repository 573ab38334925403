/*
 * Classified window size, carrying height and width as puzzle dimensions.
 */
package Screen

sealed interface PuzzleScreenClassifier{
    data class FullyOpened(

        val height : PuzzleDimension,
        val width : PuzzleDimension,

        ) : PuzzleScreenClassifier
}
