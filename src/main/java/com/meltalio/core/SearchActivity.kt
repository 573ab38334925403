package com.meltalio.core

import Assemblers.Assembler
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import callbacks.ChildApiCallback
import fragments.JetPackCompose.SearchListHelper
import gardevan.skc.com.backend.model.Book
import realm.RealmSearchBookAsybcTask

/**
 * The search results screen: the words in "searchBook" (typed, spoken or a tapped link) are looked
 * up in the book store, and the books found are shown as cards that open their details.
 */
open class SearchActivity : AppCompatActivity(), ChildApiCallback {

    private var searchText = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val composeView = ComposeView(this)
        setContentView(composeView)
        searchText = intent.getStringExtra("searchBook").orEmpty()
        SearchListHelper.setSearchListContent(composeView, emptyList(), searchText, true)
        SearchListHelper.update(emptyList(), searchText, true)
        RealmSearchBookAsybcTask(this, this, "searchBook", "", searchText, "", true,
            Assembler.appAssembler.isEngineTypeEnable(), false, null).execute()
    }

    /** The books found: (resType, errorMessage, books, resType). */
    override fun dataCallBack(vararg objects: Any?) {
        @Suppress("UNCHECKED_CAST")
        val books = objects.getOrNull(2) as? List<Book> ?: emptyList()
        SearchListHelper.update(books, searchText, false)
    }
}
