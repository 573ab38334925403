/*
 * Fold postures that rememberFoldableState returns; NONE also covers devices without a fold.
 */
package utils

enum class FoldableState {
    NONE,
    FULLY_OPENED,
    HALF_OPENED
}
