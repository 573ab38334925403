/*
 * Shows a child's reward history as a Compose feed: it checks connectivity, subscribes to a
 * Firebase Realtime Database list of reward rows, drops excluded types and duplicates, sorts
 * newest first, merges rows of one session, and hands the result to UserActivityFeed. Two
 * snapshot-state lists back the screen: the full list and a filtered copy. The isFilterApplied
 * flag picks which one the composable reads. Filter callbacks from RewardFilterCallBack rebuild
 * the filtered copy and reset the Compose content. The single live listener is stored with its
 * query reference so a refetch or onDestroy can detach it.
 */
package com.meltalio.core

import Assemblers.Assembler

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat

import callbacks.RecyclerViewCallBack
import callbacks.RewardFilterCallBack

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

import fragments.JetPackCompose.UserActivityFeed

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Locale

import model.UserPlayBookInfo

import pref.UserPreference

/**
 * Implements RewardFilterCallBack so the filter UI can call filterSelected and
 * clearBookFilterListener on this screen.
 */
class UserActivityFeedActivity : BaseActivity(), RewardFilterCallBack {

    private lateinit var mContext: Context
    private lateinit var mErrorRelative: RelativeLayout
    private lateinit var mProgressBar: ProgressBar
    private lateinit var mErrorMsgTextView: TextView
    private lateinit var mTryAgainButton: Button
    private var mRecyclerViewCallBack: RecyclerViewCallBack? = null
    private lateinit var mComposeView: ComposeView
    private var ivFilter: ImageView? = null

    /**
     * Kept together with activityFeedListener so the exact listener can be detached from the exact
     * query it was attached to, both on refetch and in onDestroy.
     */
    private var databaseReference: DatabaseReference? = null
    private var activityFeedListener: ValueEventListener? = null

    // Data that feeds the Compose UI
    private val userPlayBookInfos = mutableStateListOf<UserPlayBookInfo>()

    /**
     * Subset of userPlayBookInfos shown while a filter is active; after each fetch it is either a
     * full copy of the coalesced list or rebuilt by getFilteredInfo.
     */
    private val filteredPlayBookInfos = mutableStateListOf<UserPlayBookInfo>()

    /**
     * Plain var, not Compose state, so changing it does not recompose by itself; callers reset the
     * content through updateComposeContent after changing it.
     */
    private var isFilterApplied = false

    /**
     * Day count of the last applied filter; it stays 0 until getFilteredInfo runs, and
     * onDataChange reapplies the filter only when it is above 0.
     */
    private var mFilterDays = 0

    /**
     * Color passed to UserActivityFeed, taken from the defaultColor extra or colorPrimary when the
     * extra is absent.
     */
    private var mDefaultColor = 0

    override fun getLayoutRes(): Int = R.layout.activity_user_feed

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        mDefaultColor = intent.getIntExtra("defaultColor", resources.getColor(R.color.colorPrimary, theme))

        mContext = this
        initView()

        // Only shareBook does anything, opening the book screen for the given id; positionSelected
        // is empty.
        mRecyclerViewCallBack = object : RecyclerViewCallBack {
            override fun positionSelected(position: Int) {}
            override fun shareBook(bookId: String) {
                launchBookInfo(bookId)
            }
        }

        mComposeView = findViewById(R.id.ActivityFeed_compose_View)
        setupComposeContent()

        // Runs last so the views and the Compose host already exist when the fetch starts toggling
        // the spinner and rows arrive.
        validateInternetAction()
    }

    /**
     * Sets the Compose content from the filtered list when a filter is applied, otherwise from the
     * full list.
     */
    private fun setupComposeContent() {
        try {
            // The lists are snapshot state, so adding or removing rows recomposes on its own;
            // isFilterApplied is read only when this lambda runs, so a flag change needs a new
            // setContent call.
            mComposeView.setContent {
                val currentList =
                    if (isFilterApplied) filteredPlayBookInfos else userPlayBookInfos
                UserActivityFeed(
                    currentList,
                    { id -> launchBookInfo(id) },
                    mDefaultColor
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateComposeContent() {
        try {
            setupComposeContent()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initView() {
        mTryAgainButton = findViewById(R.id.try_again)
        mErrorMsgTextView = findViewById(R.id.alert_message)
        mProgressBar = findViewById(R.id.progressBar)
        mErrorRelative = findViewById(R.id.error_relative)

        // Retry reruns the connectivity check and, when online, a fresh fetch that replaces the
        // current listener.
        mTryAgainButton.setOnClickListener { validateInternetAction() }

        // Content is laid out under the status and navigation bars, which are made transparent
        // below.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor =
            ContextCompat.getColor(this, R.color.transparent_color)
        window.navigationBarColor =
            ContextCompat.getColor(this, R.color.transparent_color)

        // stable layout and dark navigation bar icons
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR

    }

    private fun validateInternetAction() {
        val isAvailable = isNetworkAvailable()
        // The spinner stays visible until onDataChange or onCancelled hides it, while the error
        // panel offers Try again.
        if (isAvailable) {
            mErrorRelative.visibility = View.GONE
            mProgressBar.visibility = View.VISIBLE
            fetchActivityFeedFromDB()
        } else {
            mProgressBar.visibility = View.GONE
            mErrorMsgTextView.text = getString(R.string.no_internet_connection)
            mErrorRelative.visibility = View.VISIBLE
        }
    }

    private fun setOnSuccessDataFetchFromDbToLayout(
        isUserActivityFeedNotAvailable: Boolean
    ) {
        // Both success paths end here: the spinner and error panel are hidden whether or not the
        // list is empty.
        mProgressBar.visibility = View.GONE
        mErrorRelative.visibility = View.GONE
    }

    /**
     * Reads the user's reward history from Firebase at
     * users/{uid}/children/{childId}/rewards and coalesces near-duplicate rows on the client. See
     * [coalesceBySession] for the merge rule.
     *
     * Uses an addValueEventListener so the UI updates in real time. A previous listener, if any,
     * is removed first so repeated calls don't subscribe twice.
     */
    private fun fetchActivityFeedFromDB() {
        val userUid = UserPreference.getInstance(mContext).userUid
        val childUniqueKey = UserPreference.getInstance(mContext).childUniqueKey
        val db = FirebaseDatabase.getInstance()
        val query: DatabaseReference =
            db.reference.child("users").child(userUid).child("children")
                .child(childUniqueKey).child("rewards")

        // clean up any previous listener before reattaching
        activityFeedListener?.let { prev -> databaseReference?.removeEventListener(prev) }

        // The old listener is removed above before this reassignment; done the other way round, it
        // would stay attached to the old query and both listeners would rewrite the lists.
        databaseReference = query
        val listener = object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // A callback can still arrive after the screen is destroyed; returning early keeps
                // it from touching views or lists.
                if (isDestroyed) return
                userPlayBookInfos.clear()
                filteredPlayBookInfos.clear()

                // De-dup on book + type + start date (see buildActivityKey).
                val seen = LinkedHashSet<String>()
                // The first row seen for a key wins, in snapshot order, because de-duplication
                // runs before sorting.
                dataSnapshot.children.forEach { postSnapshot ->
                    val userPlayBookInfo = postSnapshot.getValue(
                        UserPlayBookInfo::class.java
                    )
                    if (userPlayBookInfo == null) return@forEach
                    val type = userPlayBookInfo.type ?: return@forEach
                    // Rows of these types, or with an empty type, never enter either list.
                    if (type == "fb_like" || type == "invite" || type == "comeback" || type == "") return@forEach
                    val key = buildActivityKey(userPlayBookInfo)
                    if (seen.add(key)) {
                        userPlayBookInfos.add(userPlayBookInfo)
                        filteredPlayBookInfos.add(userPlayBookInfo)
                    }
                }

                // coalesceBySession depends on this newest-first order so that rows of one session
                // sit next to each other in its walk.
                sortByDate(userPlayBookInfos)
                sortByDate(filteredPlayBookInfos)

                // Coalesce the already-sorted list.
                val coalesced = coalesceBySession(userPlayBookInfos.filterNotNull())
                userPlayBookInfos.clear()
                userPlayBookInfos.addAll(coalesced)
                filteredPlayBookInfos.clear()
                // With an active day filter the new data is filtered again against the current
                // time; otherwise the filtered list mirrors the coalesced list.
                if (isFilterApplied && mFilterDays > 0) getFilteredInfo(mFilterDays)
                else filteredPlayBookInfos.addAll(coalesced)

                setOnSuccessDataFetchFromDbToLayout(userPlayBookInfos.isEmpty())
                updateComposeContent()
            }

            override fun onCancelled(databaseError: DatabaseError) {
                if (isDestroyed) return
                mProgressBar.visibility = View.GONE
                mErrorMsgTextView.text = "Something went wrong"
                mErrorRelative.visibility = View.VISIBLE
                Toast.makeText(
                    this@UserActivityFeedActivity,
                    "Something went wrong",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        activityFeedListener = listener
        // Firebase delivers the current value first and again on every change, so onDataChange
        // rebuilds both lists from scratch each time.
        query.addValueEventListener(listener)
    }

    /**
     * De-duplication key per activity: book + type + start date (or date when the start date is
     * missing).
     */
    private fun buildActivityKey(info: UserPlayBookInfo): String {
        // Example: book_id 12, type T, no start_date and date D give the key 12#T#D; missing
        // fields become empty parts, so rows lacking all three share the key ##.
        val b = info.book_id ?: ""
        val t = info.type ?: ""
        val start = info.start_date ?: info.date ?: ""
        return listOf(b, t, start).joinToString("#")
    }

    /**
     * Merges rows for the same book+type that fall within a 5-minute window of the bucket's last
     * kept timestamp.
     *
     * Algorithm
     * ---------
     * * Walk the list (already sorted by date desc).
     * * Buckets key = `"$book_id#$type"`. Different books or types never merge.
     * * If a row falls in the window of its bucket, it replaces the last kept row of that bucket
     *   when it has more points or a later timestamp; otherwise it is dropped.
     */
    private fun coalesceBySession(items: List<UserPlayBookInfo>): List<UserPlayBookInfo> {
        // 5 × 60 × 1000 = 300,000 ms.
        val windowMs = 5 * 60 * 1000L                       // 5 minutes
        // Maps each book#type bucket to the timestamp of its last kept row; it changes only when a
        // row is added or replaces the kept one, so the window is measured from that row, never
        // from dropped ones.
        val bucketIdx = HashMap<String, Long>()
        val out = ArrayList<UserPlayBookInfo>(items.size)
        for (item in items) {
            val key = (item.book_id ?: "") + "#" + (item.type ?: "")
            val ts = parseTs(item.date ?: item.start_date)
            val prevTs = bucketIdx[key]
            // Example for one bucket with rows at 10:08 (5 points), 10:05 (8 points) and 09:58:
            // the second is 3 minutes from 10:08, has more points, replaces the first and moves
            // the bucket to 10:05; the third is 7 minutes from 10:05, so it is added as a new row.
            // Output: 10:05 and 09:58.
            if (prevTs != null && kotlin.math.abs(prevTs - ts) <= windowMs) {
                // Same bucket within window → this is another chunk of the same session.
                // Keep whichever is the "beefier" — higher points / later date.
                val idx = out.indexOfLast { ((it.book_id ?: "") + "#" + (it.type ?: "")) == key }
                if (idx >= 0) {
                    val existing = out[idx]
                    // Missing or non-numeric points count as -1, so any numeric value of zero or
                    // more beats them.
                    val existingPoints = (existing.points ?: "").toIntOrNull() ?: -1
                    val currentPoints = (item.points ?: "").toIntOrNull() ?: -1
                    // Only replace if the new row has *more* points or a later timestamp.
                    if (currentPoints > existingPoints ||
                        ts > parseTs(
                            existing.date ?: existing.start_date
                        )
                    ) {
                        out[idx] = item
                        bucketIdx[key] = ts
                    }
                }
                // A row inside the window is never added as a new entry, whether or not it
                // replaced the kept row.
                continue
            }
            out.add(item)
            bucketIdx[key] = ts
        }
        return out
    }

    /**
     * Parses feed timestamps like `yyyy-MM-dd HH:mm:ss` (or `yy-MM-dd HH:mm:ss`) and returns
     * epoch ms; returns 0 for anything that cannot be parsed.
     */
    private fun parseTs(date: String?): Long {
        // Null, empty or blank input returns 0, which sorts such rows last and puts them in the
        // window of any other 0-timestamp row of the same bucket.
        val d = date?.takeIf { it.isNotBlank() } ?: return 0L
        // Patterns are tried in order and the first one that parses wins, so a string matching
        // several gets the earliest pattern's result.
        for (pattern in listOf(
            "yy-MM-dd HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy/MM/dd HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm:ss"
        )) {
            try {
                // A parse failure is swallowed so the next pattern is tried; only when all fail
                // does the method fall through to 0.
                val fmt = SimpleDateFormat(pattern, Locale.ENGLISH).apply { isLenient = true }
                val parsed = fmt.parse(d)
                if (parsed != null) return parsed.time
            } catch (ignored: Exception) {
            }
        }
        return 0L
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching stops Firebase from calling onDataChange for a screen that is gone; the
        // isDestroyed checks in the listener guard any callback that still arrives.
        activityFeedListener?.let { databaseReference?.removeEventListener(it) }
        activityFeedListener = null
        databaseReference = null
    }

    private fun isNetworkAvailable(): Boolean {
        val connectivityManager =
            getSystemService(
                Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager
        // No active network or no capabilities counts as offline; otherwise only Wi-Fi, cellular
        // or Ethernet transports count, and whether that network actually reaches the internet is
        // not checked.
        val network = connectivityManager.activeNetwork ?: return false
        val activeNetwork =
            connectivityManager.getNetworkCapabilities(network) ?: return false
        return when {
            activeNetwork.hasTransport(
                NetworkCapabilities.TRANSPORT_WIFI
            ) -> true
            activeNetwork.hasTransport(
                NetworkCapabilities.TRANSPORT_CELLULAR
            ) -> true
            activeNetwork.hasTransport(
                NetworkCapabilities.TRANSPORT_ETHERNET
            ) -> true
            else -> false
        }
    }

    private fun launchBookInfo(bookId: String) {
        // Opens the book screen only for an id other than "0" that getBook resolves; otherwise the
        // tap does nothing. The extras mark this screen as the caller and pass the id as the
        // search value.
        if (bookId != "0" && BookActivity().getBook(bookId) != null) {
            val bundle = Bundle()
            bundle.putString("parentclass_type", "UserActivityFeedActivity")
            bundle.putInt("selectedPostion", 0)
            bundle.putString("search_value", bookId)
            bundle.putString("name", "deeplink")
            val intent = Assembler.appAssembler.bookActivity
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    private fun sortByDate(list: List<UserPlayBookInfo>) {
        // Timestamps come from date, falling back to start_date; unparseable ones become 0 and
        // sort last. Collections.sort is stable, so equal timestamps keep their prior order, and
        // sorting in place updates the Compose state list directly.
        Collections.sort(list, object : Comparator<UserPlayBookInfo> {
            override fun compare(ord1: UserPlayBookInfo?, ord2: UserPlayBookInfo?): Int {
                val t1 = parseTs(ord1?.date ?: ord1?.start_date)
                val t2 = parseTs(ord2?.date ?: ord2?.start_date)
                // newest first
                return t2.compareTo(t1)
            }
        })
    }

    @Throws(ParseException::class)
    private fun getFilteredInfo(date: Int): List<UserPlayBookInfo> {
        // The cutoff is now minus the given number of days; formatting and reparsing drops
        // milliseconds. Example: date 7 keeps rows whose date parses later than exactly seven days
        // ago, to the second.
        val currentDate = Calendar.getInstance()
        currentDate.add(Calendar.DATE, -date)
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        val compareDate = formatter.parse(formatter.format(currentDate.time))
        // Recorded so onDataChange can reapply the same window to fresh data.
        mFilterDays = date
        filteredPlayBookInfos.clear()
        val tempList = userPlayBookInfos.filter {
            // Rows without a date are excluded. Rows dated exactly at the cutoff are excluded too,
            // and an unparseable date is excluded as well.
            val d = it.date ?: return@filter false
            parseTs(d) > compareDate!!.time
        }
        filteredPlayBookInfos.addAll(tempList)

        // Returns the live filtered state list itself, not a copy; the callers here ignore the
        // result.
        return filteredPlayBookInfos
    }

    @Throws(ParseException::class)
    override fun filterSelected(title: String?, position: Int) {
        // The flag and icon are set before the title is matched, so a title not listed below marks
        // the filter applied while leaving the filtered list as it was.
        isFilterApplied = true
        ivFilter?.setImageDrawable(resources.getDrawable(R.drawable.filter_applied, theme))
        when (title) {
            "Last 365 Days" -> {
                getFilteredInfo(365); setOnSuccessDataFetchFromDbToLayout(filteredPlayBookInfos.isEmpty())
            }
            "Last 24 Hours" -> {
                getFilteredInfo(1); setOnSuccessDataFetchFromDbToLayout(filteredPlayBookInfos.isEmpty())
            }
            "Last 3 Days" -> {
                getFilteredInfo(3); setOnSuccessDataFetchFromDbToLayout(filteredPlayBookInfos.isEmpty())
            }
            "Last 7 Days" -> {
                getFilteredInfo(7); setOnSuccessDataFetchFromDbToLayout(filteredPlayBookInfos.isEmpty())
            }
            "Last 30 Days" -> {
                getFilteredInfo(30); setOnSuccessDataFetchFromDbToLayout(filteredPlayBookInfos.isEmpty())
            }
        }

        // Re-set compose content now that filter state + list have updated
        updateComposeContent()
    }

    /**
     * mFilterDays is kept, but with the flag off onDataChange no longer reapplies it and copies
     * the full list instead.
     */
    override fun clearBookFilterListener() {
        isFilterApplied = false
        ivFilter?.setImageDrawable(resources.getDrawable(R.drawable.filter_icon, theme))
        filteredPlayBookInfos.clear()
        filteredPlayBookInfos.addAll(userPlayBookInfos)
        setOnSuccessDataFetchFromDbToLayout(userPlayBookInfos.isEmpty())

        updateComposeContent()
    }
}
