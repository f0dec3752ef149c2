/*
 * Runs the app's NetworkManager and AccountService against the backend that BackendRule provides,
 * reaching it through the rule's settings. One test traces how server failures become
 * ApiResult.Error values. The other checks the Json encoding of enums and dates without any
 * server.
 */
package dk.telnerex.services

import androidx.test.ext.junit.runners.AndroidJUnit4
import dk.telnerex.BackendRule
import dk.telnerex.backend.Backend
import dk.telnerex.model.settings.SettingsProperty
import dk.telnerex.services.account.AccountApi
import dk.telnerex.services.account.AccountService_Factory
import dk.telnerex.services.config.response.SiteDTO
import dk.telnerex.services.helpers.ApiResult
import dk.telnerex.services.helpers.NetworkManager
import dk.telnerex.services.helpers.NetworkStatus
import dk.telnerex.services.helpers.serializers.LocalDateTimeSerializer
import dk.telnerex.services.shared.response.RouteTypeResponseDTO
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.SerializationException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.threeten.bp.LocalDateTime

@RunWith(AndroidJUnit4::class)
class NetworkTest {
    @get:Rule
    val backend = BackendRule()

    private val json = NetworkManager.json

    @Test
    fun failuresBecomeErrorsWithTheirStatusAndMessage() = runBlocking {
        // The test later changes BaseUrl in these same settings and expects this manager's next
        // call to go there.
        val network = NetworkManager(backend.settings)
        // The Dagger-generated factory builds the service straight from the Retrofit API, with no
        // injection graph.
        val service = AccountService_Factory.newInstance(network.create(AccountApi::class.java))

        // The server answers a wrong password with status 400 and an ApiErrorDTO carrying this
        // message. That maps to UnknownError with the server's text kept.
        assertEquals(
            ApiResult.Error(NetworkStatus.UnknownError, "Wrong e-mail or password"),
            service.login("anna@example.dk", "wrong", SiteDTO.Mols)
        )

        // UNDISPATCHED runs the collector up to first() at once, so it is subscribed before the
        // 401 below is sent and a value emitted without replay is not missed.
        val unauthorized = async(start = CoroutineStart.UNDISPATCHED) { network.onUnauthorized.first() }
        // "expired" is not a known session token, so the server's session lookup fails with 401,
        // which must map to Unauthorized.
        assertEquals(NetworkStatus.Unauthorized, (service.getAccountInfo(SiteDTO.Mols, "expired") as ApiResult.Error).networkStatus)
        // Fails after one second instead of hanging if the unauthorized event never arrives.
        withTimeout(1_000) { unauthorized.await() }

        // Starts a second server and stops it at once, keeping its URL, so nothing listens at the
        // new BaseUrl. The login then fails to connect and must give NoNetwork with no message.
        backend.settings.update(SettingsProperty.BaseUrl, Backend.start().apply { stop() }.baseUrl)
        assertEquals(ApiResult.Error(NetworkStatus.NoNetwork), service.login("anna@example.dk", "Password1", SiteDTO.Mols))
    }

    @Test
    fun enumsTravelAsNumbersAndDatesWithoutOffset() {
        // Enums are written and read as their numbers: BusOnly is 3 and 1 reads as Bridge. A
        // number without a matching entry throws rather than falling back to a default.
        assertEquals("3", json.encodeToString(RouteTypeResponseDTO.serializer(), RouteTypeResponseDTO.BusOnly))
        assertEquals(RouteTypeResponseDTO.Bridge, json.decodeFromString(RouteTypeResponseDTO.serializer(), "1"))
        assertThrows(SerializationException::class.java) { json.decodeFromString(RouteTypeResponseDTO.serializer(), "9") }

        val time = LocalDateTime.of(2024, 5, 1, 12, 30)
        assertEquals("\"2024-05-01T12:30:00\"", json.encodeToString(LocalDateTimeSerializer, time))
        // On reading, the "+02:00" offset is dropped and the clock time 12:30 is kept unchanged,
        // not shifted to another zone.
        assertEquals(time, json.decodeFromString(LocalDateTimeSerializer, "\"2024-05-01T12:30:00+02:00\""))
    }
}
