/*
 * Each object holds one navigation route; the details route takes two path arguments, bookId and
 * bookTitle, which must be filled in before navigating, so a call with ids 12 and Tales uses
 * "FireBaseBookDetailsScreen/12/Tales".
 */
package unnamed

/** Routes of the main tabs' Compose NavHosts. */
sealed class JetPackComposeScreens(val route: String) {
    object MyListScreen : JetPackComposeScreens("MyListScreen")
    object FireBaseBookDetailsScreen : JetPackComposeScreens("FireBaseBookDetailsScreen/{bookId}/{bookTitle}")
    object ProfileScreen : JetPackComposeScreens("ProfileScreen")
    object SmartBankScreen : JetPackComposeScreens("SmartBankScreen")
    object BadgesScreen : JetPackComposeScreens("BadgesScreen")
    object LeaderBoardScreen : JetPackComposeScreens("LeaderBoardScreen")
    object ReportScreen : JetPackComposeScreens("ReportScreen")
    object UserActivityFeedScreen : JetPackComposeScreens("UserActivityFeedScreen")
    object WallOfFameScreen : JetPackComposeScreens("WallOfFameScreen")
    object DailyReadingGoalSetScreen : JetPackComposeScreens("DailyReadingGoalSetScreen")
}
