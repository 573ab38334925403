/*
 * Returns null for any input, so every item gets the same null content type.
 */
package com.meltalio.matchthefollowingscore

object MatchTheFollowingsNullContentType : (Any?) -> Nothing? {
    override fun invoke(o: Any?): Nothing? = null
}
