package model

/**
 * Backticks permit hyphenated age-range names, which plain Kotlin identifiers forbid.
 */
data class BuildYourProfileCategories(
    val `1-3_years`: List<Year>,
    val `3-5_years`: List<Year>,
    val `5-7_years`: List<Year>,
    val `7-9_years`: List<Year>,
    val `9-11_years`: List<Year>
) {
    // The JSON keys (age ranges) are not Java names; callers read the lists through these.
    fun get1_3_years() = `1-3_years`
    fun get3_5_years() = `3-5_years`
    fun get5_7_years() = `5-7_years`
    fun get7_9_years() = `7-9_years`
    fun get9_11_years() = `9-11_years`
}
