package com.meltalio.core.signup

/**
 * The age groups of sign-up (the titles of default_age_group_books) and the book suggested first
 * to a child of that age (ChooseBookActivity).
 */
enum class AgeGroup(val label: String, val code: String) {
    AGE_1_3("1-3 years", "1001"),
    AGE_3_5("3-5 years", "1002"),
    AGE_5_7("5-7 years", "1003"),
    AGE_7_9("7-9 years", "2001"),
    AGE_9_11("9-11 years", "2001");

    companion object {
        fun fromLabel(label: String): AgeGroup? = entries.firstOrNull { it.label == label }
    }
}
