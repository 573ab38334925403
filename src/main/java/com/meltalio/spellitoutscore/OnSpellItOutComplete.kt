/*
 * Contract with one no-argument, no-result callback that implementing classes must supply.
 */
package com.meltalio.spellitoutscore

interface OnSpellItOutComplete {
    fun onSpellItOutClickBack()
}
