package model

/** One entry of the child's activity feed: a book read or played, when, and what it earned. */
class UserPlayBookInfo {
    var book_id: String? = null
    var type: String? = null
    var start_date: String? = null
    var date: String? = null
    var points: String? = null
    var correct: String? = null
}
