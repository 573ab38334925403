/*
 * Parcelable wrapper around a single WordFind, passable through Bundles and Intents.
 */
package ZallaTor

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WordSearch(val wordFind: WordFind) :Parcelable
