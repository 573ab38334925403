/*
 * Holds one activity's titles, instructions, tip, audio names and image references as a
 * Serializable value; imageIds defaults to an empty list.
 */
package Model

import java.io.Serializable

data class Model_2(
    val id: String,
    val path: String,
    val activitysubtitle: String,
    val activitytitle: String,
    val globalinstructions: String,
    val globalinstructions_audio: String,
    val images: String,
    val imageIds: List<Int> = emptyList(),
    val tip: String,
    val tip_audio: String
) : Serializable {

    // Debug-friendly
    override fun toString(): String {
        // Lists every property in declaration order, labelled "Model" instead of the class name.
        return "Model(id=$id, path=$path, activitysubtitle=$activitysubtitle, " +
                "activitytitle=$activitytitle, globalinstructions=$globalinstructions, " +
                "globalinstructions_audio=$globalinstructions_audio, images=$images, " +
                "imageIds=$imageIds, tip=$tip, tip_audio=$tip_audio)"
    }
}
