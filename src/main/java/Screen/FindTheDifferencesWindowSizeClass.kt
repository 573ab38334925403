package Screen

// --- WINDOW SIZE CLASSES ---

enum class FindTheDifferencesWindowSizeClass { Compact, Medium, Expanded }
