/*
 * Holds a title, a subtitle and an integer image value, compared by value.
 */
package model

data class ReviewModel(val title: String, val subtitle: String, val image: Int)
