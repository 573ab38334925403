/*
 * Holds the header texts, a paragraph for each platform, an annual plan discount kept as a string,
 * and the carousel pages.
 */
package model.subscription

data class CommonSubscriptionInformation(
    var android_paragraph: String="",
    var annual_plan_discount_percentage: String="",
    var carausal: List<CarouselItem> = emptyList(),
    var header_subtitle: String="",
    var header_title: String="",
    var ios_paragraph: String=""
)
