/*
 * Describes one audio book; id, title, author and audioUrl must be given, and imageUrl is nullable
 * but has no default.
 */
package fragments.JetPackCompose

data class HearableBook(
        val id: String,
        val title: String,
        val author: String,
        val imageUrl: String?,
        val audioUrl: String,
        val description: String? = null,
        val ageGroup: String? = null,
        val category: String? = null
    )
