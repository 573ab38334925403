/*
 * Three size buckets that createClassifier assigns separately to each axis.
 */
package Screen

enum class WhatIsThisWindowSizeClass {

    Compact, Medium, Expanded
}
