package fragments.JetPackCompose

// Default item key selector: no key for any item.
object ProfileScreenItemsDefault : Function1<Any?, Nothing?> {
	/**
	 * Ignores its argument; one shared instance serves every list.
	 */
	override fun invoke(item: Any?) = null
}
