/*
 * Sealed classifier whose FullyOpened case pairs height and width dimensions.
 */
package Screen

sealed interface FindTheObjectsScreenClassifier
{
    data class FullyOpened(val height: FindTheObjectsDimension,
                           val width: FindTheObjectsDimension): FindTheObjectsScreenClassifier


}
