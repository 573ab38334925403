/*
 * Pairs a display order number with an image file name.
 */
package Model

data class WhatIsThisImage(
    val order: Int,
    val fileName: String
) {
    override fun toString(): String {
        return "WhatIsThisImage(order=$order, fileName=$fileName)"
    }
}
