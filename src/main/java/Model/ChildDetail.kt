package model

/** A child's profile as stored under the user's "child_details" node. */
class ChildDetail {
    var child_name: String? = null
    var child_age: String? = null
    var child_avatar: String? = null
    var child_unique_key: String? = null
    var number_of_books_read: Int = 0
}
