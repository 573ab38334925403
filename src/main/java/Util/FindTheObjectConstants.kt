package Util

interface FindTheObjectConstants {
    /**
     * Kept in the companion, so values are read as FindTheObjectConstants.NAME without
     * implementing the interface.
     */
    companion object {
        // Paths for assets
        const val Find_The_Objects_ASSETS_PATH =
            "/findtheobjects/assets/"  // Path for game assets
        const val Find_The_Objects_PATH = "/findtheobjects/findtheobjects.json" // Path to the JSON data

        const val PLAY_ACTIVITY = "play_again"
        const val READ_AGAIN = "read_again"
        const val QUIZ_AGAIN = "quiz_again"
        const val ADD_POINTS = "add_points"
        const val ALL_DONE = "all_done"
    }
}
