/*
 * Holds a smart word's strings; equality and hashing use only title, so two words with the same
 * title count as duplicates in sets and maps.
 */
package model

data class RealSmartWord(
    val audio: String = "",
    val info: String = "",
    val picture: String = "",
    val action: String = "",
    val title: String = "",
    val color: String = "",
    val identifier: String = ""
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RealSmartWord

        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        return title.hashCode()
    }

}
