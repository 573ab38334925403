/*
 * Wraps one WhatIsThisImage as a page, with a matching toString.
 */
package Model

data class WhatIsThisPage(
    val image: WhatIsThisImage
) {
    override fun toString(): String {
        return "WhatIsThisPage(image=$image)"
    }
}
