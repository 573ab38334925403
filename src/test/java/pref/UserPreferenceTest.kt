package pref

import android.os.Parcel
import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import model.Category
import model.ChildDetail
import model.MenuItem
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartDriver

@RunWith(RobolectricTestRunner::class)
class UserPreferenceTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    // the singleton would keep the SharedPreferences of a test before
    @Before
    fun freshPreferences() = StartDriver.forgetTheUser()

    // Who is signed in, and their chosen child, are remembered by the next start's instance.
    @Test
    fun theSignedInUserAndChildOutliveTheInstance() {
        UserPreference.getInstance(context).apply {
            isLoggedIn(true); userUid = "u1"; childUniqueKey = "c1"
            childDetail = ChildDetail().apply { child_name = "Mia"; child_unique_key = "c1" }
        }
        freshPreferences()
        val next = UserPreference.getInstance(context)
        assertTrue(next.isLoggedIn)
        assertEquals("u1", next.userUid)
        assertEquals("c1", next.childUniqueKey)
        assertEquals("Mia", next.childDetail.child_name)
    }

    // The child is kept as JSON under the database's field names and read back from it.
    @Test
    fun childDetailIsStoredUnderTheDatabaseNames() {
        val pref = UserPreference.getInstance(context)
        pref.setChildDetail(ChildDetail().apply { child_name = "Mia"; child_age = "5-7 years"; number_of_books_read = 3 })

        val stored = JSONObject(PreferenceManager.getDefaultSharedPreferences(context).getString("childDetail", null)!!)
        assertEquals("Mia", stored.getString("child_name"))
        assertEquals("5-7 years", pref.childDetail.child_age)
        assertEquals(3, pref.childDetail.number_of_books_read)
    }

    // The per-child mission setters write where the current child's getters read.
    @Test
    fun missionBookIsKeptPerChild() {
        val pref = UserPreference.getInstance(context)
        pref.setTodayMissionBookIdForChild("child_a", "book_1")
        pref.setChildUniqueKey("child_a")
        assertEquals("book_1", pref.todayMissionBookId)
        pref.setChildUniqueKey("child_b")
        assertNull(pref.todayMissionBookId)
    }

    // A menu item crosses screens as the "menu_item" extra with its categories.
    @Test
    fun menuItemCrossesAParcelWithItsCategories() {
        val item = MenuItem().apply {
            title = "Books by Age"
            values = arrayListOf(Category().apply { title = "3-5"; search_key = "age_group"; menu_custom_data["colorCode"] = "#FF0000" })
        }
        val parcel = Parcel.obtain()
        parcel.writeParcelable(item, 0)
        parcel.setDataPosition(0)
        val back = parcel.readParcelable<MenuItem>(MenuItem::class.java.classLoader)!!
        assertEquals("Books by Age", back.title)
        assertEquals("age_group", back.values!![0].search_key)
        assertEquals("#FF0000", back.values!![0].menu_custom_data["colorCode"])
    }
}
