/*
 * Renders one child profile avatar per lazy-list index and marks it selected when its unique key
 * matches the key stored in user preferences. A ChildSelectAction is wired in as the click
 * handler, sharing refreshTrigger and coinsBooksTick with the caller.
 */
package fragments.JetPackCompose

import CardUtils.AddProfileAvatars
import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import model.ChildDetail
import pref.UserPreference

class ProfileItemsContent(
    val profileList: List<ChildDetail>,
    val context: Context,
    val isFoldable: Boolean,
    val mDefaultColor: Color,
    var refreshTrigger: MutableState<Int>,
    var coinsBooksTick: MutableState<Int>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, i: Int) {
        // i must be a valid index into profileList, and an out-of-range index throws.
        val childDetail = profileList[i]
        // The avatar is highlighted when it belongs to the currently stored child
        val childSelected: Boolean =
            if (childDetail.child_unique_key == UserPreference.getInstance(
                    context
                ).getChildUniqueKey()
            ) {
                true
            } else {
                false
            }

        // A fresh action object is built on each composition and passed on as a plain lambda.
        val addChildDetailClick: () -> Unit =
            ChildSelectAction(context, childDetail, refreshTrigger, coinsBooksTick)
        AddProfileAvatars(
            isFoldable,
            childDetail,
            addChildDetailClick,
            mDefaultColor,
            childSelected
        )
    }
}
