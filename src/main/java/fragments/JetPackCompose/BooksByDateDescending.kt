package fragments.JetPackCompose

import model.UserPlayBookInfo

/**
 * Orders books newest first by date, falling back to the start date.
 */
class BooksByDateDescending : Comparator<UserPlayBookInfo> {
    override fun compare(
        first: UserPlayBookInfo,
        second: UserPlayBookInfo
    ): Int {
        // The arguments are swapped, second before first, so later timestamps sort first.
        return compareValues(
            parseTs(second.date ?: second.start_date),
            parseTs(first.date ?: first.start_date)
        )
    }

}
