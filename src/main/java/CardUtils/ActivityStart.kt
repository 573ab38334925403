package CardUtils

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf

/** Opens [target] with [extras] on top of this activity, which stays (is not finished). */
fun Activity.startWithoutFinish(context: Context, target: Class<*>, extras: Array<Pair<String, Any?>>) {
    val intent = Intent(context, target)
    intent.putExtras(bundleOf(*extras))
    startActivity(intent)
}
