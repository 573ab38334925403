package com.meltalio.core

import Assemblers.Assembler
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.meltalio.core.databinding.ActivityMainTabBinding
import EvneDex.ComposeHomeFragment
import fragments.JetPackCompose.AppDestinations
import fragments.JetPackCompose.ComposeMainTab
import fragments.JetPackCompose.NavigationEventBus
import model.MenuItem
import model.MenuSection
import utils.compose.DrawerController

/**
 * The main tab screen: the bottom tabs of [AppDestinations] (ComposeMainTab) over a container
 * holding the selected tab's fragment, and the left menu drawer built from "left_menus".
 * Extras: "target_dest" (a tab name), "defaultColor", "isFromSignUp".
 */
class MainTabActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainTabBinding
    private var mFbLeftMenus: ArrayList<MenuSection>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainTabBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A pushed link that WelcomeActivity marks as a web page ("url_name") opens over the tabs
        if (intent.getStringExtra("url_name") == "web_url" && intent.data != null) {
            startActivity(Intent(this, NewsLetterActivity::class.java).setData(intent.data))
        }
        val color = intent.getIntExtra("defaultColor", resources.getColor(R.color.colorPrimary, theme))
        val destination = targetDestination(intent) ?: AppDestinations.HOME
        val isFromSignUp = intent.getBooleanExtra("isFromSignUp", false)
        // The tabs hand the menus to their fragments, so they are set once the menus are read
        FirebaseDatabase.getInstance().reference.child("left_menus")
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    val sections = ArrayList<MenuSection>()
                    for (child in snapshot.children) child.getValue(MenuSection::class.java)?.let { sections.add(it) }
                    mFbLeftMenus = sections
                    binding.MainTabComposeView.setContent {
                        ComposeMainTab(color, sections, sections.firstOrNull(), destination, isFromSignUp, ::showTab)
                    }
                }

                override fun onCancelled(error: DatabaseError) {
                    binding.MainTabComposeView.setContent {
                        ComposeMainTab(color, ArrayList(), null, destination, isFromSignUp, ::showTab)
                    }
                }
            })
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        targetDestination(intent)?.let { NavigationEventBus.select(it) }
    }

    private fun targetDestination(intent: Intent): AppDestinations? =
        AppDestinations.entries.firstOrNull { it.name == intent.getStringExtra("target_dest") }

    /** Puts the tab's fragment in the container; a tab whose screen is not in the app stays as it is. */
    private fun showTab(destination: AppDestinations, args: Bundle?, containerId: Int) {
        val fragment: Fragment = when (destination) {
            AppDestinations.HOME -> ComposeHomeFragment.getInstance(args)
            else -> try {
                supportFragmentManager.fragmentFactory.instantiate(classLoader, TAB_FRAGMENTS.getValue(destination))
            } catch (e: Fragment.InstantiationException) {
                return
            }.apply { arguments = args }
        }
        supportFragmentManager.beginTransaction().replace(containerId, fragment, destination.name).commit()
    }

    fun openNavigationDrawer() {
        DrawerController.open(this, binding.drawerLayout, binding.navigationHeaderContainer, mFbLeftMenus, null, null,
            { NavigationEventBus.select(AppDestinations.MYLIST) }) { section, child, _ -> openMenuItem(section, child) }
    }

    /**
     * The drawer's Home item selects the Home tab; the items of the "Delete & Logout" section open
     * the settings (sign out, delete the account); an item with sub-items opens the category list,
     * others the book list.
     */
    private fun openMenuItem(section: Int, child: Int) {
        val item: MenuItem = mFbLeftMenus?.getOrNull(section)?.values?.getOrNull(child) ?: return
        if (mFbLeftMenus?.get(section)?.key == "Delete & Logout") {
            startActivity(Assembler.appAssembler.settingsActivity)
            return
        }
        if (item.id == "menu_home" || "Home".equals(item.title, ignoreCase = true)) {
            NavigationEventBus.select(AppDestinations.HOME)
            return
        }
        val intent = if (!item.values.isNullOrEmpty()) {
            Assembler.appAssembler.categoryListActivity.putExtra("menu_item", item).putExtra("type", "store_fragment_list")
        } else {
            Assembler.appAssembler.bookListActivity.putExtra("search_key", item.search_key)
                .putExtra("search_value", item.search_value).putExtra("name", item.title)
                .putExtra("book_engine_type", item.engineType?.ifEmpty { null } ?: "1").putExtra("is_from_search", false)
        }
        startActivity(intent)
    }

    companion object {
        /** The other tabs' fragments, by name: each joins once its part is in the app. */
        private val TAB_FRAGMENTS = mapOf(
            AppDestinations.SEARCH to "EvneDex.ComposeSearchFragment",
            AppDestinations.MYLIST to "EvneDex.ComposeMyListFragment",
            AppDestinations.PROFILE to "EvneDex.ComposeProfileFragment"
        )
    }
}
