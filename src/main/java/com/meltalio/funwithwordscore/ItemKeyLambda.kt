/*
 * Index-based key function that resolves the item at index, then applies key to it.
 */
package com.meltalio.funwithwordscore

class ItemKeyLambda(
        private val key: (Any?) -> Any?,
        private val items: List<Any?>
    ): (Int) -> Any? {
        override fun invoke(index: Int): Any? = key.invoke(items[index])
    }
