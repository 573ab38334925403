/*
 * Builds a string key from an option's id and its text's hash code.
 */
package com.meltalio.funwithwordscore

import WelsaRen.Option

object OptionIdKey : (Option) -> Any {
        override fun invoke(option: Option): Any {
            // Two options sharing an id but with different text get different keys.
            return "${option.id}_${option.text.hashCode()}"
        }
    }
