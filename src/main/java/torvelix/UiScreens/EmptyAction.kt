package torvelix.UiScreens

// Click handler that does nothing
internal object EmptyAction : () -> Unit {
    /**
     * A shared singleton, so passing it allocates no new lambda per recomposition.
     */
    override fun invoke() {}
}
