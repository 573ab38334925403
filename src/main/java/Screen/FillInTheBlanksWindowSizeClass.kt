package Screen

// --- WINDOW SIZE CLASSES ---

enum class FillInTheBlanksWindowSizeClass { Compact, Medium, Expanded }
