/*
 * Wraps one WhatIsThisImage for the front, with a matching toString.
 */
package Model

data class WhatIsThisFront(
    val image: WhatIsThisImage
) {
    override fun toString(): String {
        return "WhatIsThisFront(image=$image)"
    }
}
