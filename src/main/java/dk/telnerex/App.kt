package dk.telnerex

import android.app.Application
import androidx.work.Configuration
import com.google.firebase.FirebaseApp
import dagger.hilt.android.HiltAndroidApp
import dk.telnerex.services.workers.UpdateWorker

/**
 * WorkManager is set up on demand through Configuration.Provider, and Firebase is started here, as
 * no manifest merging adds their start-up providers.
 */
@HiltAndroidApp(Application::class)
class App : Hilt_App(), Configuration.Provider {
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        UpdateWorker.startAllUpdaters(this)
    }
}
