package fragments.JetPackCompose

import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView

// Clears focus from the focused field when the on-screen keyboard is hidden.
@Composable
private fun ClearFocusWhenKeyboardHidden() {
    val view = LocalView.current
    val focusManager = LocalFocusManager.current
    val keyboardVisible = remember { mutableStateOf(false) }
    DisposableEffect(view) {
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val insets = Rect()
            view.getWindowVisibleDisplayFrame(insets)
            val screenHeight = view.rootView.height
            // Example: root 2000 and visible bottom 1200 give 800, over the 300 threshold.
            val keypadHeight = screenHeight - insets.bottom
            // The keyboard counts as shown when it covers more than 15% of the root view.
            val isKeyboardVisible = keypadHeight > screenHeight * 0.15f
            // Only a shown-to-hidden change clears focus, so layout passes while the keyboard
            // stays hidden leave a newly focused field alone.
            if (keyboardVisible.value && !isKeyboardVisible) {
                focusManager.clearFocus()
            }
            keyboardVisible.value = isKeyboardVisible
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        // Removing the listener on disposal or view change stops callbacks against a stale view.
        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }
}
