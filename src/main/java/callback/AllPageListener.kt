package callback

/** The reader's "all pages" grid: a page picked, or the grid closed to resume reading. */
interface AllPageListener {
    fun selectedPagePositionFromAllPage(pos: Int)

    fun resumePlayFromAllPage()
}
