/*
 * Groups the grace-period texts, image references and feature list, with an empty default for
 * every field so it can be built with no arguments.
 */
package fragments.JetPackCompose

data class GracePeriodData(
        val headerText: String = "",
        val messageText: String = "",
        val buttonText: String = "",
        val graphicUrl: String = "",
        val imageId: String = "",
        val featureList: List<String> = emptyList(),
        val lastDayHeaderText: String = "",
        val onHoldHeaderText: String = ""
    )
