/*
 * Size buckets from smallest to largest, assigned by threshold comparisons in createClassifier.
 */
package Screen

enum class QuizWindowSizeClass {
    Compact,
    Medium,
    Expanded
}
