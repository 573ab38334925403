/*
 * Loads new books and carousel banners for a home screen and exposes them, with loading and error
 * state, as StateFlows. load runs once per instance. It asks Util_2 for new book ids and gets the
 * reply through childApiCallback, then picks a Realtime Database carousel node from the user's
 * login and subscription state. Signed-out users get a one-time read. Signed-in, unsubscribed
 * users get a live listener, which is kept in bannersListener so that observeBanners and onCleared
 * can detach it.
 */
package FensaRen

import Assemblers.Assembler
import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import callbacks.ChildApiCallback
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import model.HomePagerModel
import pref.UserPreference
import gardevan.skc.com.backend.model.Book
import utils.Util_2

class HomeMathViewModel : ViewModel() {
    private var isLoaded = false
    private val _newBooks = MutableStateFlow<List<Book>>(emptyList())
    val newBooks: StateFlow<List<Book>> = _newBooks

    private val _banners = MutableStateFlow<List<HomePagerModel>>(emptyList())
    val banners: StateFlow<List<HomePagerModel>> = _banners

    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    /**
     * Only the live listener is stored here; the one-time read for signed-out users is never kept.
     */
    private var bannersListener: ValueEventListener? = null

    private val firebaseDatabase = FirebaseDatabase.getInstance()
    private val databaseReferenceNonSignIn: DatabaseReference =
        firebaseDatabase.reference.child("home_screen_non_singin_carausal")
    private val databaseReferenceNonSub = firebaseDatabase.reference
        .child("home_screen_non_subscribed_carausal")

    /**
     * Loads new books and banners once per ViewModel.
     */
    fun load(context: Context) {
        // The flag is set before any request starts, so a second call made while the first is
        // still pending also returns at once.
        if (isLoaded) return
        isLoaded = true

        _isLoading.value = true
        // The cast requires an Activity; passing any other Context throws ClassCastException here.
        Util_2.getNewBookIds(context as Activity, "2", childApiCallback)
        observeBanners(context)
    }

    /**
     * Picks the banner source from the login and subscription state and reads it.
     */
    private fun observeBanners(context: Context) {

        val subscribed = UserPreference.getInstance(context).isSubscribed
        val loggedIn = UserPreference.getInstance(context).isLoggedIn

        // The stored listener is removed from both nodes because the code does not record which
        // node it was attached to.
        bannersListener?.let {
            databaseReferenceNonSignIn.removeEventListener(it)
            databaseReferenceNonSub.removeEventListener(it)
        }

        // Signed-out users get the non-sign-in node. Signed-in, unsubscribed users get the
        // non-subscribed node only when the assembler reports subscriptions enabled, and a null
        // assembler counts as disabled. Subscribed users get no banners.
        val ref: DatabaseReference? = when {
            !loggedIn -> databaseReferenceNonSignIn
            !subscribed ->
                if (Assembler.appAssembler?.isSubscriptionEnable == true)
                    databaseReferenceNonSub
                else null
            else -> null
        }

        if (ref == null) {
            _banners.value = emptyList()
            return
        }

        if (!loggedIn) {
            ref.addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    if (snapshot.exists()) {
                        val list = arrayListOf<HomePagerModel>()
                        // A child whose value is null maps to null and is skipped.
                        snapshot.children.forEach { child ->
                            child.getValue(HomePagerModel::class.java)?.let { list.add(it) }
                        }
                        _banners.value = list
                    } else _banners.value = emptyList()
                }

                override fun onCancelled(error: DatabaseError) {}
            })
        } else {
            val listener = object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    if (snapshot.exists()) {
                        val list = arrayListOf<HomePagerModel>()
                        snapshot.children.forEach { child ->
                            child.getValue(HomePagerModel::class.java)?.let { list.add(it) }
                        }
                        _banners.value = list
                    } else _banners.value = emptyList()
                }

                override fun onCancelled(error: DatabaseError) {}
            }
            bannersListener = listener
            ref.addValueEventListener(listener)
        }
    }

    /**
     * Receives the new book list or an error and publishes it on viewModelScope.
     */
    private val childApiCallback: ChildApiCallback = object : ChildApiCallback {
        override fun dataCallBack(vararg objects: Any?) {
            // The arguments are positional: 0 is a tag, 1 an error message and 2 the book list. A
            // value of the wrong type becomes null through the safe casts.
            val booksDataCallback = objects.getOrNull(0) as? String
            val errorMessage = objects.getOrNull(1) as? String
            val structuredDataModel =
                objects.getOrNull(2) as? ArrayList<Book>

            // A tag other than New Books still clears loading without changing the list. When both
            // the tag and the error are null, nothing changes and loading stays true.
            if (errorMessage == null && booksDataCallback != null) {
                viewModelScope.launch {
                    if (booksDataCallback == "New Books") {
                        structuredDataModel?.let {
                            _newBooks.value = it
                        }
                    }
                    _isLoading.value = false
                }
            } else if (errorMessage != null) {
                viewModelScope.launch {
                    _error.value = errorMessage
                    _isLoading.value = false
                }
            }
        }
    }

    /**
     * Detaches the live banner listener so the database stops delivering to a cleared view model.
     */
    override fun onCleared() {
        super.onCleared()
        bannersListener?.let  {
            databaseReferenceNonSignIn.removeEventListener(it)
            databaseReferenceNonSub.removeEventListener(it) }
    }
}
