package start

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.SurfaceView
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.provider.FirebaseInitProvider
import fragments.JetPackCompose.NavigationEventBus
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import model.ChildDetail
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowNetworkCapabilities
import pref.UserPreference

/** Starts the app's screens under Robolectric as Android would and reads what they show. */
object StartDriver {

    /** The manifest's launcher activity, started through the package manager's launch intent. */
    fun launch(): Activity {
        val app = boot()
        return start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    /** The app's process as Android starts it, on a device whose Wi-Fi reaches the internet. */
    fun boot(): Application {
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // A new Application for each test: androidx.startup and WorkManager start anew with it, as
        // in a new process
        for ((c, f) in listOf(AppInitializer::class.java to "sInstance", WorkManagerImpl::class.java to "sDelegatedInstance",
                WorkManagerImpl::class.java to "sDefaultInstance"))
            c.getDeclaredField(f).apply { isAccessible = true }.set(null, null)
        // and the app's toolbar bus has no screen's toolbar (a screen's invite action) set yet
        NavigationEventBus.setToolbar(null)
        // The app runs in its default process, where Android runs the manifest's androidx.startup
        // provider (WorkManager's initializer) at start
        ShadowApplication.setProcessName(app.packageName)
        app.applicationInfo.processName = app.packageName
        Robolectric.setupContentProvider(InitializationProvider::class.java, app.packageName + ".androidx-startup")
        // and Firebase's provider, which starts the default FirebaseApp (Messaging) from the
        // project values in res
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, app.packageName + ".firebaseinitprovider")
        return app
    }

    /** Forgets the UserPreference singleton, which would keep an earlier test's SharedPreferences. */
    fun forgetTheUser() =
        UserPreference::class.java.getDeclaredField("sUserPreference").apply { isAccessible = true }.set(null, null)

    /** A fresh UserPreference signed in as user u1 (named Sam in the database) with child_1, Sam Lee, 5. */
    fun signInWithAChild() {
        forgetTheUser()
        FirebaseDatabase.getInstance().reference.child("users").child("u1").child("name").setValue("Sam")
        UserPreference.getInstance(RuntimeEnvironment.getApplication()).apply {
            isLoggedIn(true)
            userUid = "u1"
            childUniqueKey = "child_1"
            childDetail = ChildDetail().apply { child_name = "Sam Lee"; child_age = "5"; child_unique_key = "child_1" }
        }
    }

    private val started = mutableListOf<ActivityController<*>>()

    fun start(intent: Intent): Activity =
        setUp(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)

    /** [cls] created, started and resumed (on Robolectric's own intent when [intent] is null). */
    fun <T : Activity> setUp(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().also { started += it }.get()

    /**
     * Destroys the screens [start] and [setUp] started, for a test's @After: one left open outlives
     * its test in this JVM, and its endless animations keep Compose from getting idle in the next.
     */
    fun closeAll() {
        // those of an earlier test that did not close them went with its Application
        val open = started.filter { it.get().application === RuntimeEnvironment.getApplication() }
        started.clear()
        open.asReversed().forEach { it.close() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Runs the main looper (its clock moving on) while background work goes on, until [from]
     * starts another screen; null if none within [timeoutMs].
     */
    fun nextScreen(from: Activity, timeoutMs: Long = 30_000): Intent? {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            shadowOf(from).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    /** The texts the screen shows: its TextViews' and its Compose nodes'. */
    fun texts(activity: Activity): List<String> {
        val out = mutableListOf<String>()
        fun node(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            n.children.forEach { node(it) }
        }
        fun view(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is ViewRootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) view(v.getChildAt(i))
        }
        view(activity.window.decorView)
        return out
    }

    /**
     * Whether [v] shows whole inside its window, with its word or shape, and no view drawn after
     * it covers its centre.
     */
    fun showsInWindow(v: View): Boolean {
        val r = Rect()
        if (!v.isShown || !v.getGlobalVisibleRect(r) || r.width() < v.width || r.height() < v.height) return false
        if (v is TextView && v.text.isBlank() || v is ImageView && v.drawable == null) return false
        fun drawsAt(o: View): Boolean {
            val or = Rect()
            if (!o.isShown || !o.getGlobalVisibleRect(or) || !or.contains(r.centerX(), r.centerY())) return false
            if (o.background != null || o is TextView && o.text.isNotBlank() || o is ImageView && o.drawable != null
                || o is SurfaceView || o is ViewRootForTest) return true
            return o is ViewGroup && (0 until o.childCount).any { drawsAt(o.getChildAt(it)) }
        }
        var child = v
        var parent = v.parent
        while (parent is ViewGroup) {
            for (i in parent.indexOfChild(child) + 1 until parent.childCount) if (drawsAt(parent.getChildAt(i))) return false
            child = parent
            parent = parent.parent
        }
        return true
    }

    /** A finger's tap at ([x], [y]) of the window whose root is [window]. */
    fun tapAt(window: View, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            window.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
    }

    /** How many value listeners made in [owner] the database stand-in keeps (its private registrations). */
    fun databaseListenersOf(owner: Class<*>): Int {
        val registrations = FirebaseDatabase::class.java.getDeclaredField("registrations").apply { isAccessible = true }
            .get(FirebaseDatabase.getInstance()) as List<*>
        return registrations.count { r ->
            r!!.javaClass.getDeclaredField("listener").apply { isAccessible = true }.get(r).javaClass.enclosingClass == owner
        }
    }

    /** Draws the window into a PNG (needs @GraphicsMode(NATIVE)). */
    fun screenshot(activity: Activity, file: File) {
        val decor = activity.window.decorView
        val bmp = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bmp))
        file.parentFile?.mkdirs()
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
