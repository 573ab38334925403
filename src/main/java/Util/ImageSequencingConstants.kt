/*
 * Holds constant strings: relative XML and asset folder paths for two sequencing variants, plus
 * string keys.
 */
package Util

interface ImageSequencingConstants {
    companion object {
        // Path for assets
        const val SEQUENCING_PATH = "/sequencing/sequencing.xml"
        const val SEQUENCING_ASSETS_PATH = "/sequencing/assets/"
        /**
         * ImageSequencingReadXmlFromAssets picks this over SEQUENCING_PATH when its flag is true.
         */
        const val Image_Sequencing_PATH = "/sequencingimage/sequencingimage.xml"
        const val Image_Sequencing_ASSETS_PATH = "/sequencingimage/assets/"

        const val READ_AGAIN = "read_again"
        const val QUIZ_AGAIN = "quiz_again"
        const val PLAY_ACTIVITY = "play_again"
        const val ADD_POINTS = "add_points"
        const val ALL_DONE = "all_done"


    }
}
