package fragment

/** A tap on a book page in the reader, read along or read by the child. */
interface PageFragmentListener {
    fun onPageViewClick(audioManager: BookAudioManager)

    fun onReadItMyselfPageViewClick()
}
