/*
 * Key function that ignores its item and always returns null.
 */
package com.meltalio.fillintheblankscore

val NullItemKey: (Any?) -> Any? = { null }
