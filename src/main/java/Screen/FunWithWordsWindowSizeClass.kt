/*
 * Three size buckets, in declaration order from smallest to largest.
 */
package Screen

enum class FunWithWordsWindowSizeClass {
    Compact,
    Medium,
    Expanded
}
