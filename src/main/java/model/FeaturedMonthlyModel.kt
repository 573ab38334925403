package model

/** The "featured_monthly" node: the month's title and its books. */
class FeaturedMonthlyModel {
    var title: String? = null
    var values: ArrayList<MonthlyBook>? = null
}
