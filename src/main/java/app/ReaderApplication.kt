package app

import android.app.Application
import android.content.Context

/**
 * The reader's Application: keeps the application context for reader code that has no Context
 * of its own.
 */
open class ReaderApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
    }

    companion object {
        lateinit var appContext: Context
    }
}
