package model

/** A book's reader document (book.json): the book with its pages and smart words. */
data class ReaderModel(val books: Books)

data class BookPages(val page: MutableList<Page>)

/** The smart words of a book; callers read them as smart_word, the document's key. */
data class SmartWords(val smartWords: List<RealSmartWord>) {
    val smart_word: List<RealSmartWord> get() = smartWords
}
