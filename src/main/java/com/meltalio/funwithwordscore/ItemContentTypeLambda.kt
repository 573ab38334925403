/*
 * Turns a per-item content-type function into an index-based one by looking items up.
 */
package com.meltalio.funwithwordscore

class ItemContentTypeLambda(
        private val contentType: (Any?) -> Any?,
        private val items: List<Any?>
    ): (Int) -> Any? {
        override fun invoke(index: Int): Any? {
            return contentType.invoke(items[index])
        }
    }
