/*
 * Pairs text content with an order number, and is not Parcelable.
 */
package Model

data class WhatIsThisText(val order:Int,val content:String)
