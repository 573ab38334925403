package model.subscription

/**
 * All fields default to empty, giving a no-argument constructor.
 */
data class CarouselItem(
    var image: String="",
    var subtitle: String="",
    var title: String=""
)
