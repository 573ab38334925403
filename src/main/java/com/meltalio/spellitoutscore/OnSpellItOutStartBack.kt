/*
 * Single-method contract: implementers provide a no-argument SpellOutStartBack handler returning
 * nothing.
 */
package com.meltalio.spellitoutscore

interface OnSpellItOutStartBack {
    fun SpellOutStartBack()
}
