/*
 * Lazy-grid item content that draws one circular badge cell per entry of a Compose state list. The
 * grid is sized from the list each time the builder runs, and each cell reads its badge by index.
 * Badges without an id show a bundled drawable. All other badges are fetched from Firebase Storage
 * into a classic ImageView through GlideUtil.
 */
package fragments.JetPackCompose

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.firebase.storage.FirebaseStorage
import com.meltalio.core.R
import model.Badge
import utils.GlideUtil

private class BadgeGridContent(
    private val displayBadges: SnapshotStateList<Badge>,
    private val isLargeScreen: Boolean,
    private val itemSize: Dp,
    private val context: Context
) : (LazyGridScope) -> Unit {
    override fun invoke(content: LazyGridScope) {
        // The arguments are passed by position as count, key, span and contentType. Null keys mean
        // items are tracked by position, a null span gives each item one cell, and contentType
        // always returns null.
        content.items(displayBadges.size, null, null, { null }) { index ->
                val badge = displayBadges[index]
                // The padding doubles on large screens, 8 dp instead of 4 dp, while itemSize alone
                // sets the badge's own size.
                Column(
                    modifier = Modifier.padding(if (isLargeScreen) 8.dp else 4.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Both branches share this modifier, so a placeholder and a remote badge take
                    // the same size and white circle.
                    val badgeModifier = Modifier
                        .size(itemSize)
                        .background(colorResource(R.color.filter_white), CircleShape)

                    // A null id and an empty id both count as missing, so neither one builds a
                    // storage path such as "Badges/.png".
                    if (badge.id.isNullOrEmpty()) {
                        Image(
                            painter = painterResource(R.drawable.reward_points),
                            contentDescription = badge.name,
                            modifier = badgeModifier
                        )
                    } else {
                        // The update block builds the reference "Badges/<id>.png" and loads it
                        // only when context is an Activity. With any other Context the ImageView
                        // is left empty.
                        AndroidView(
                            factory = { viewContext -> ImageView(viewContext) },
                            modifier = badgeModifier,
                            update = { imageView ->
                                val ref = FirebaseStorage.getInstance().reference.child("Badges/${badge.id}.png")
                                (context as? Activity)?.let { activity ->
                                    GlideUtil.loadImage(activity, imageView, ref, R.drawable.profile)
                                }
                            }
                        )
                    }
                }
            }
    }
}
