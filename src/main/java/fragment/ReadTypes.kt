package fragment

/** How the child reads a book in the reader: the book reads along, or the child reads it. */
enum class ReadTypes {
    READ_WITH_ME,
    READ_IT_MY_SELF
}
