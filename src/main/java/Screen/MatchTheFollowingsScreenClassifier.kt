/*
 * Classified window size holding height and width, each as a dimension.
 */
package Screen

sealed interface MatchTheFollowingsScreenClassifier{
    data class FullyOpened(

        val height : MatchTheFollowingsDimension,
        val width : MatchTheFollowingsDimension,

        ) : MatchTheFollowingsScreenClassifier
}
