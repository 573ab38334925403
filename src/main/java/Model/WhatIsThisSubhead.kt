/*
 * Carries a single name string as a Parcelable value.
 */
package Model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WhatIsThisSubhead(val name: String):Parcelable
