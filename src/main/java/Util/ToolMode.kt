/*
 * Lists the two tool modes, DRAW and ERASE.
 */
package Util

enum class ToolMode {
    DRAW, ERASE
}
