/*
 * Pairs height and width dimensions under one sealed screen classifier.
 */
package Screen

sealed interface FindTheObjectScreenClassifier
{
    data class FullyOpened(val height: FindTheObjectDimension,
                           val width: FindTheObjectDimension): FindTheObjectScreenClassifier


}
