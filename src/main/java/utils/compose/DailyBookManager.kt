package utils.compose

import android.content.Context
import pref.UserPreference
import gardevan.skc.com.backend.model.Book
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DailyBookManager {

    fun getTodayBook(context: Context, books: ArrayList<Book>, categoryKey: String): Book? {
        if (books.isEmpty()) return null

        val preference = UserPreference.getInstance(context)
        // Local-date string, so the book changes at local midnight and stays the same for repeated
        // calls that day.
        val todayStr = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())

        // Keys for persistence
        val orderKey = "daily_book_order_$categoryKey"
        // Keys include the category, so each category keeps its own order and position.
        val indexKey = "daily_book_index_$categoryKey"
        val dateKey = "daily_book_date_$categoryKey"

        val lastDate = preference.getString(dateKey)
        // With no saved date, the first call still counts as a new day, so a fresh order starts at
        // index 1, not 0.
        var lastIndex = preference.getInt(indexKey, 0)

        // 1. Get or Generate the Shuffled Order of IDs
        var orderedIds = preference.getString(orderKey)?.split(",")?.toMutableList()

        // If no order saved or order is empty, create it
        if (orderedIds.isNullOrEmpty()) {
            orderedIds = shuffleAndSave(preference, books, orderKey).toMutableList()
        }

        // 2. Check if we need to move to the next book
        if (todayStr != lastDate) {
            // It's a new day!
            lastIndex++

            // If we have reached the end of the playlist, re-shuffle and start over
            if (lastIndex >= orderedIds.size) {
                // Re-shuffle for the next round to keep it fresh
                orderedIds.clear()
                orderedIds.addAll(shuffleAndSave(preference, books, orderKey))
                lastIndex = 0
            }

            // Save the new index and date
            preference.putInt(indexKey, lastIndex)
            preference.putString(dateKey, todayStr)
        }

        // 3. Get the book at the current index
        val targetId = orderedIds[lastIndex]
        // A saved id that no longer matches any book in the list falls back to the first book
        // rather than returning null.
        return books.find { it.book_id == targetId } ?: books.first()
    }

    private fun shuffleAndSave(
        preference: UserPreference,
        books: List<Book>,
        orderKey: String,
    ): List<String> {
        // Skip books without an id
        val ids = books.mapNotNull { it.book_id }.shuffled()

        // Save as a comma-separated string
        preference.putString(orderKey, ids.joinToString(","))
        return ids
    }
}
