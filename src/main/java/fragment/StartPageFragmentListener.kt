package fragment

/** What the reader's cover page asks of its activity. */
interface StartPageFragmentListener {
    fun setTimerForAutoBookPlay()

    fun closeReaderActivity()

    fun setIsNarrationSlow(isSlowNarration: Boolean)

    fun startPageClick()

    fun setSelectedReadType(type: ReadTypes)
}
