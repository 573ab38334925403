package Screen

// Material design window size class
enum class WindowSizeClass {
    /**
     * Declared smallest to largest, so ordinal comparisons follow window size.
     */
    Compact, Medium, Expanded
}
