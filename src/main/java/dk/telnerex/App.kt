package dk.telnerex

import android.app.Application
import androidx.work.Configuration
import dagger.hilt.android.HiltAndroidApp
import dk.telnerex.services.workers.UpdateWorker

/**
 * WorkManager is set up on demand through Configuration.Provider, as no manifest merging adds its
 * start-up provider.
 */
@HiltAndroidApp(Application::class)
class App : Hilt_App(), Configuration.Provider {
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        UpdateWorker.startAllUpdaters(this)
    }
}
