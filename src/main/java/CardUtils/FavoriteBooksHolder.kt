/*
 * Keeps the signed-in child's favorite book ids in Compose-observable state and mirrors them with
 * a Firebase Realtime Database node under that user's and child's path. initializeFavorites must
 * run first: it builds the node reference, reads it once, then attaches a value listener that
 * replaces the set on every remote change. toggleFavorite flips one id locally and then overwrites
 * the whole node with the new set. cleanup detaches the listener and drops the reference, after
 * which toggles change only local state.
 */
package CardUtils

import android.content.Context
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import pref.UserPreference

/**
 * Singleton holder for favorite books synchronized with Firebase
 */
object FavoriteBooksHolder {
    /**
     * Compose mutable state, so composables reading it recompose when a new set is assigned; the
     * set is always replaced, never mutated in place.
     */
    var favoriteBookIds by mutableStateOf<Set<String>>(emptySet())
    private var favoritesListener: ValueEventListener? = null
    /**
     * Null until initializeFavorites gets past the login check, and again after cleanup; every
     * Firebase call goes through ?. so they do nothing while it is null.
     */
    private var favoritesRef: DatabaseReference? = null

    /**
     * Initialize favorites for current user from Firebase
     */
    fun initializeFavorites(context: Context) {
        val userPref = UserPreference.getInstance(context)
        
        // When not logged in this returns before touching favoritesRef, so any earlier reference
        // and listener stay as they were.
        if (!userPref.isLoggedIn()) {
            return
        }

        val userUid = userPref.getUserUid()
        val childUniqueKey = userPref.getChildUniqueKey()
        
        // Path structure: users/$userUid/children/$childUniqueKey/favorites
        favoritesRef = FirebaseDatabase.getInstance()
            .reference
            .child("users")
            .child(userUid)
            .child("children")
            .child(childUniqueKey)
            .child("favorites")

        // Load initial data
        loadFavoritesFromFirebase()

        // Set up real-time listener
        setupFavoritesListener()
    }

    /**
     * Load favorites from Firebase once
     */
    private fun loadFavoritesFromFirebase() {
        // One-time read so the set is filled without waiting for the listener; it parses children
        // exactly as onDataChange does.
        favoritesRef?.get()
            ?.addOnSuccessListener { snapshot ->
                val ids = mutableSetOf<String>()
                for (child in snapshot.children) {
                    // Handle both simple string values and nested structure
                    val value = when (val rawValue = child.value) {
                        is String -> rawValue
                        is HashMap<*, *> -> {
                            // Take the first value, falling back to the first key
                            rawValue.values.firstOrNull()?.toString() 
                                ?: rawValue.keys.firstOrNull()?.toString()
                        }
                        else -> rawValue?.toString()
                    }

                    // Null or blank values are dropped, and duplicate ids collapse because ids is
                    // a set.
                    if (!value.isNullOrBlank()) {
                        ids.add(value)
                    }
                }
                // Assigning only when the contents differ avoids a state write, and so a
                // recomposition, when the data matches what is already held.
                if (ids != favoriteBookIds) {
                    favoriteBookIds = ids
                }
            }
            ?.addOnFailureListener { exception ->
                Log.e("FavoriteBooksHolder", "Failed to load favorites: ${exception.message}")
            }
    }

    /**
     * Set up real-time listener for favorites
     */
    private fun setupFavoritesListener() {
        favoritesListener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                val ids = mutableSetOf<String>()
                for (child in snapshot.children) {
                    val value = when (val rawValue = child.value) {
                        is String -> rawValue
                        is HashMap<*, *> -> {
                            rawValue.values.firstOrNull()?.toString() 
                                ?: rawValue.keys.firstOrNull()?.toString()
                        }
                        else -> rawValue?.toString()
                    }

                    if (!value.isNullOrBlank()) {
                        ids.add(value)
                    }
                }
                // A write made by syncFavoritesToFirebase comes back here with the same ids, and
                // set equality ignores order, so it causes no second update.
                if (ids != favoriteBookIds) {
                    favoriteBookIds = ids
                }
            }

            override fun onCancelled(error: DatabaseError) {
                Log.e("FavoriteBooksHolder", "Firebase listener cancelled: ${error.message}")
            }
        }

        favoritesRef?.addValueEventListener(favoritesListener!!)
    }

    /**
     * Toggle favorite status for a book and sync to Firebase
     */
    fun toggleFavorite(bookId: String, context: Context) {
        val userPref = UserPreference.getInstance(context)

        if (!userPref.isLoggedIn()) {
            return
        }

        // Update local state immediately
        val currentIds = favoriteBookIds.toMutableSet()

        // Toggle: a present id is removed, an absent one is added.
        if (currentIds.contains(bookId)) {
            currentIds.remove(bookId)
        } else {
            currentIds.add(bookId)
        }

        // Local state changes before the write, and also when favoritesRef is null and the sync is
        // skipped.
        favoriteBookIds = currentIds

        // Sync to Firebase
        syncFavoritesToFirebase(currentIds)
    }

    /**
     * Sync favorites to Firebase
     * Stores as object with numeric keys
     */
    private fun syncFavoritesToFirebase(favorites: Set<String>) {
        favoritesRef?.let { ref ->
            try {
                // Store as array-like structure with numeric indices
                val favoritesMap = favorites.mapIndexed { index, bookId ->
                    index.toString() to bookId
                }.toMap()

                ref.setValue(favoritesMap).addOnFailureListener { exception ->
                    Log.e("FavoriteBooksHolder", "Failed to sync favorites: ${exception.message}")
                }
            } catch (e: Exception) {
                Log.e("FavoriteBooksHolder", "Exception syncing favorites: ${e.message}")
            }
        }
    }

    /**
     * Clean up listeners
     */
    fun cleanup() {
        // The listener is removed from the same reference it was added to, so this has to happen
        // before favoritesRef is cleared.
        favoritesListener?.let { listener ->
            favoritesRef?.removeEventListener(listener)
        }
        favoritesListener = null
        // favoriteBookIds keeps its last value; only the Firebase link is dropped.
        favoritesRef = null
    }
}
