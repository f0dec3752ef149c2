package dk.telnerex.ui.views.global.navigation

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import dk.telnerex.managers.configuration.IConfigurationManager
import dk.telnerex.services.snackbar.ISnackbarService
import dk.telnerex.ui.views.screens.main.MainViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import ui.compat.SplashKeepOnScreen

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    @Inject
    lateinit var snackbarService: ISnackbarService

    @Inject
    lateinit var configurationManager: IConfigurationManager

    private val mainViewModel: MainViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        val splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)
        // Compose reads the keyboard's visibility (WindowInsets.isImeVisible) only when it gets the insets.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        splashScreen.setKeepOnScreenCondition(SplashKeepOnScreen(configurationManager.isLoaded))
        lifecycleScope.launch { configurationManager.refresh() }
        shared = this
        // As on a task of its own, navigation puts a link's screen over the start screen; the
        // deep-link screen pops itself and leaves its sheet over the start screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        setContent { MainShell(mainViewModel, snackbarService) }
    }

    override fun onDestroy() {
        if (shared === this) shared = null
        super.onDestroy()
    }

    companion object {
        var shared: MainActivity? = null

        /**
         * Both flags are reset by the host at the next destination change.
         */
        var forceDismissBottomSheetsAllowed = false
        var forceNavigationWithoutClosingCustomHandledBottomSheets = false
    }
}
