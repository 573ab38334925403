package fragments

/** BookActivity's details page: Read now, Activity and Quiz open the book in PlayBookActivity. */
class BookDetailsFragment : NewBookDetailsFragment() {
    override fun getButtonAction() = callIntent(mContext, mBook!!, isDirectPlayActivity, isDirectQuiz)
}
