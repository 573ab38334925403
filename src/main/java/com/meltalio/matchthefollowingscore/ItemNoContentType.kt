/*
 * Returns null for every item and ignores the argument it receives.
 */
package com.meltalio.matchthefollowingscore

object ItemNoContentType : (Any) -> Nothing? {
    override fun invoke(item: Any) = null
}
