package dk.telnerex.services.helpers

import dk.telnerex.model.settings.ISettings
import dk.telnerex.model.settings.SettingsProperty
import dk.telnerex.services.helpers.retry.RetryInterceptor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * Retrofit is built against a placeholder host; each request (and each retry of it) is moved onto
 * the BaseUrl setting when it is sent, so the setting may change before or between requests.
 */
class NetworkManager(private val settings: ISettings) : INetworkManager {
    private val unauthorized = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    override val onUnauthorized: Flow<Unit> = unauthorized

    private val client = OkHttpClient.Builder()
        .addInterceptor(RetryInterceptor)
        .addInterceptor { chain ->
            val request = chain.request()
            val url = settings.latestValueFor(SettingsProperty.BaseUrl) + request.url.toString().removePrefix(PlaceholderUrl)
            val response = chain.proceed(request.newBuilder().url(url).build())
            if (response.code == 401 && request.header("token") != null) unauthorized.tryEmit(Unit)
            response
        }
        .build()

    private val retrofit = Retrofit.Builder()
        .baseUrl(PlaceholderUrl)
        .client(client)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build()

    override fun <T> create(api: Class<T>, path: String): T =
        retrofit.newBuilder().baseUrl(PlaceholderUrl + path).build().create(api)

    companion object {
        private const val PlaceholderUrl = "http://placeholder.invalid/"

        /**
         * Unknown keys are skipped (the product serializers leave "$type" behind), and defaults
         * are written so every request carries all its keys.
         */
        val json = Json {
            ignoreUnknownKeys = true
            encodeDefaults = true
        }
    }
}
