/*
 * Checks the hearables grid under Robolectric, using a fake car connection provider and two books
 * in the default Realm. Setup installs a fresh AppAssembler, registers CarHost under
 * "androidx.car.app.connection" and writes both books in one transaction. Each test sets
 * CarHost.type before launching, since the provider reads it at query time. With type 2 the grid
 * lists only Moon Song (resource_type_id "6"), and a click starts HearableActivity with its id and
 * file path; with type 0 the activity starts MainTabActivity instead.
 */
package com.meltalio.core

import Assemblers.AppAssembler
import Assemblers.Assembler
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.meltalio.hearablecore.HearableActivity
import gardevan.skc.com.backend.model.Book
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** HearableBooksActivity, the hearables grid shown while the phone is projected to a car. */
@RunWith(RobolectricTestRunner::class)
class HearableBooksActivityTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Nullable so that close can run even when a test failed before launching.
     */
    private var scenario: ActivityScenario<HearableBooksActivity>? = null

    /** Stand-in for the car host's connection provider: answers with one connection type. */
    class CarHost : ContentProvider() {
        override fun onCreate() = true
        /**
         * Ignores the uri and every argument and returns a one-row cursor whose CarConnectionState
         * column holds the current type.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
            MatrixCursor(arrayOf("CarConnectionState")).apply { addRow(arrayOf<Any>(type)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
        /**
         * Shared static state: each test must set it before launching, or a value left by an
         * earlier test carries over.
         */
        companion object { var type = 0 }
    }

    @Before
    fun books() {
        Assembler.appAssembler = AppAssembler()
        // Registered under this authority, so a query to it reaches CarHost.
        Robolectric.buildContentProvider(CarHost::class.java).create("androidx.car.app.connection")
        // Both books are written in one transaction, and use closes the Realm instance afterwards.
        Realm.getDefaultInstance().use { r -> r.executeTransaction { realm ->
            realm.copyToRealmOrUpdate(Book().apply { book_id = "51"; book_title = "Moon Song"; resource_type_id = "6"; book_engine_type = "1"; date_published = "2024-02-01" })
            realm.copyToRealmOrUpdate(Book().apply { book_id = "52"; book_title = "Printed Book"; resource_type_id = "1"; book_engine_type = "1"; date_published = "2024-02-02" })
        } }
    }

    @After
    fun close() { scenario?.close() }

    @Test
    fun inTheCarItListsTheHearablesAndOpensOne() {
        CarHost.type = 2
        scenario = ActivityScenario.launch(Intent(app, HearableBooksActivity::class.java))
        // Polls the semantics tree until the title appears, failing after five seconds.
        rule.waitUntil(5000) { rule.onAllNodes(hasText("Moon Song")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasText("Printed Book")).assertDoesNotExist()
        // Clicks through the node's OnClick semantics action instead of a touch.
        rule.onNodeWithText("Moon Song").performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(HearableActivity::class.java.name, started.component?.className)
        assertEquals("51", started.getStringExtra("book_id"))
        // The path is the app's files directory plus the book id, for example <filesDir>/51.
        assertEquals("${app.filesDir.absolutePath}/51", started.getStringExtra("file_path"))
    }

    @Test
    fun withoutACarItGoesBackToTheMainTabs() {
        CarHost.type = 0
        scenario = ActivityScenario.launch(Intent(app, HearableBooksActivity::class.java))
        // Peeks, so the recorded intent stays queued for the assertion below.
        rule.waitUntil(5000) { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(MainTabActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
