/*
 * The classification result, in which FullyOpened carries the height and the width, each with its
 * own size class.
 */
package Screen

sealed interface TapAndLearnScreenClassifier {
    data class FullyOpened(
        val height: TapAndLearnDimension,
        val width: TapAndLearnDimension
    ) : TapAndLearnScreenClassifier
}
