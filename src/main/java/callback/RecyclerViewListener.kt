package callback

/** A page picked in the all-pages grid. */
interface RecyclerViewListener {
    fun selectedPosition(position: Int)
}
