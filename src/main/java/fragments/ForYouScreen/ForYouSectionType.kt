package fragments.ForYouScreen

/**
 * Section types shown on the For You screen.
 */
sealed class ForYouSectionType {
    /**
     * Each section is a singleton object, so instances compare by identity.
     */
    object TodayMission : ForYouSectionType()
    object ReadingStreak : ForYouSectionType()
    object Badges : ForYouSectionType()
    object Rewards : ForYouSectionType()
    object LeaderBoard : ForYouSectionType()
}
