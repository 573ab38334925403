package fragments.JetPackCompose

// Font sizes (sp) of the invite friends screen's title and description
object InviteFriendsConstants {
    const val INVITE_FRIENDS_TEXT_FONT_SIZE = 22
    const val INVITE_FRIENDS_DESCRIPTION_FONT_SIZE = 14
}
