package util

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import org.json.JSONObject

object PrefHelper {
    private const val PREF_NAME = "pref"
    private const val PREF_KEY_BOOK_MAP = "book_map"
    private const val PREF_KEY_CHILD_AGE = "child_age"
    private const val PREF_KEY_IS_LOGGED_IN = "is_logged_in"
    
    /**
     * init must run before any other method here; until then the lateinit field throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pref: SharedPreferences
    
    private var appContext: Context? = null
    
    fun init(context: Context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        appContext = context.applicationContext
    }
    
    fun saveBookMap(inputMap: Map<String, Int>) {
        val bookmarkInfoEditor = pref.edit()
        val json = JSONObject(inputMap).toString()
        // The removal is committed on its own first, then the same editor writes and commits the
        // new JSON string.
        bookmarkInfoEditor.remove(PREF_KEY_BOOK_MAP).commit()
        bookmarkInfoEditor.putString(PREF_KEY_BOOK_MAP, json)
        bookmarkInfoEditor.commit()
    }
    
    fun getBookMap(): Map<String, Int> {
        val map = HashMap<String, Int>()
        try {
            // Defaults to an empty JSON object, so a missing key yields an empty map instead of a
            // parse error.
            val bookmarkInfo = pref.getString(PREF_KEY_BOOK_MAP, JSONObject().toString())
            val jsonObject = JSONObject(bookmarkInfo)
            val keysItr = jsonObject.keys()
            while (keysItr.hasNext()) {
                val key = keysItr.next()
                // Every value must be an Int; any other type throws, and the catch returns only
                // the entries read before it.
                val value = jsonObject.get(key) as Int
                map[key] = value
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return map
    }
    
    fun saveChildAge(age: String?) {
        pref.edit().putString(PREF_KEY_CHILD_AGE, age).apply()
    }
    
    fun getChildAge(): String? {
        return pref.getString(PREF_KEY_CHILD_AGE, null)
    }
    
    fun saveUserLoggedIn(isLoggedIn: Boolean) {
        pref.edit().putBoolean(PREF_KEY_IS_LOGGED_IN, isLoggedIn).apply()
    }
    
    fun isUserLoggedIn(): Boolean {
        // First check our local preference
        val localLoginStatus = pref.getBoolean(PREF_KEY_IS_LOGGED_IN, false)
        
        // If we know user is logged in locally, return true without checking core
        if (localLoginStatus) {
            // Only a local false leads to the reflective check below.
            return true
        }
        
        // If local status says not logged in, double-check with the core UserPreference
        // but only if we can safely access it
        return try {
            // Use reflection to safely access the core preference without importing
            val userPreferenceClass = Class.forName("pref.UserPreference")
            // If the class or either method is missing, the outer catch returns the local status,
            // which is false at this point.
            val getInstanceMethod = userPreferenceClass.getMethod("getInstance", Context::class.java)
            val isLoggedInMethod = userPreferenceClass.getMethod("isLoggedIn")
            
            // We need a context - use the one saved by init, else try the preference context
            val context = appContext ?: try {
                // Reads a private field of the SharedPreferences implementation; if neither field
                // exists, the context is null and the local status is returned.
                val contextField = pref.javaClass.getDeclaredField("mContext")
                contextField.isAccessible = true
                contextField.get(pref) as? Context
            } catch (e: Exception) {
                // Try alternative field name
                try {
                    val contextImplField = pref.javaClass.getDeclaredField("mContextImpl")
                    contextImplField.isAccessible = true
                    contextImplField.get(pref) as? Context
                } catch (e: Exception) {
                    Log.d("PrefHelper", "Could not get context from SharedPreferences: ${e.message}")
                    null
                }
            }
            
            if (context != null) {
                // getInstance is static, so it is invoked with a null receiver. The core result
                // then overwrites the local flag, so a core true is later answered by the local
                // check.
                val userPrefInstance = getInstanceMethod.invoke(null, context)
                val isLoggedInCore = isLoggedInMethod.invoke(userPrefInstance) as Boolean
                
                // Sync our local preference with the core status
                saveUserLoggedIn(isLoggedInCore)
                return isLoggedInCore
            }
            
            // Fall back to local status
            localLoginStatus
        } catch (e: Exception) {
            // If anything fails, just return the local status
            Log.d("PrefHelper", "Could not access core UserPreference: ${e.message}")
            localLoginStatus
        }
    }
    
    /**
     * Syncs login status from core UserPreference using reflection.
     */
    fun syncLoginFromCore(context: Context) {
        try {
            val userPreferenceClass = Class.forName("pref.UserPreference")
            val getInstanceMethod = userPreferenceClass.getMethod("getInstance", Context::class.java)
            val isLoggedInMethod = userPreferenceClass.getMethod("isLoggedIn")
            
            // Any failure is logged and leaves the stored flag unchanged.
            val userPrefInstance = getInstanceMethod.invoke(null, context)
            val isLoggedIn = isLoggedInMethod.invoke(userPrefInstance) as Boolean
            
            saveUserLoggedIn(isLoggedIn)
        } catch (e: Exception) {
            Log.e("PrefHelper", "Failed to sync login from core: ${e.message}")
        }
    }
}
