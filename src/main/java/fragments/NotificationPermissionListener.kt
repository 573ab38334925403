package fragments

/** Told by [PushNotificationDialogFragment] whether notifications were allowed. */
interface NotificationPermissionListener {
    fun isNotificationPermissionGranted(isGranted: Boolean)
}
