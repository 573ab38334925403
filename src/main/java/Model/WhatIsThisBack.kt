/*
 * Wraps one WhatIsThisImage for the back, with a matching toString.
 */
package Model

data class WhatIsThisBack(
    val image: WhatIsThisImage
) {
    override fun toString(): String {
        return "WhatIsThisBack(image=$image)"
    }
}
