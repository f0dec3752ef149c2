package dk.telnerex

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import dk.molslinien.R
import dk.telnerex.backend.Booking
import dk.telnerex.ui.views.global.navigation.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.threeten.bp.LocalTime

@RunWith(AndroidJUnit4::class)
class DeepLinkTest {
    private val backend = BackendRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(compose)

    @Test
    fun activationLinkActivatesTheAccount() {
        val account = backend.server.state.accounts.getValue("U1").apply { active = false }
        backend.server.state.activations["T1"] = account.userId
        val link = Uri.parse("https://www.example.dk/profil/aktivering?token=T1")
        ActivityScenario.launch<MainActivity>(
            Intent(Intent.ACTION_VIEW, link).setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        ).use {
            compose.waitUntil(10_000) { account.active }
        }
    }

    /** A check-in link opens its ticket's details, where early check-in starts. */
    @Test
    fun checkInLinkOpensTheTicket() {
        val booking = Booking(backend.server.state.nextNumber(), "11223344", "AAR-ODD", 1, LocalTime.of(8, 30), "WALK")
        backend.server.state.bookings[booking.number] = booking
        val link = Uri.parse("https://www.example.dk/check-in?orderid=${booking.number}&phone=${booking.phone}")
        ActivityScenario.launch<MainActivity>(
            Intent(Intent.ACTION_VIEW, link).setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        ).use { scenario ->
            var checkIn = ""
            scenario.onActivity { checkIn = it.getString(R.string.tickets_earlyCheckIn_checkIn) }
            compose.waitUntil(10_000) { compose.onAllNodesWithText(checkIn).fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
