/*
 * Stand-in for the LinkTextView library's click listener (not served; the app holds that library's
 * internal helpers in src/main/java/com/lanritia/linktextview/internal): told which linked text
 * was tapped.
 */
package com.lanritia.linktextview.internal

import android.view.View

interface OnLinkClickListener {
    fun onClick(view: View, content: String)
}
