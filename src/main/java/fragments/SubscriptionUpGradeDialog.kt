package fragments

import android.app.Dialog
import android.content.Context

/** The window of [SubscriptionUpGradeDialogFragment], in its full-screen theme. */
class SubscriptionUpGradeDialog(context: Context, theme: Int) : Dialog(context, theme)
