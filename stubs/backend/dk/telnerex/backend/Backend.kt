/**
 * A stand-in for the company's backend, which can't be had here. It is an HTTP server on the JDK's
 * HttpServer, started in the test's JVM on a free port of 127.0.0.1, that serves the paths the
 * app's Retrofit APIs call. It reads requests and writes replies with the app's own DTOs and a Json
 * like the app's, and keeps its state in memory, seeded from seed.json. Tests and the start command
 * call [Backend.start] and set the BaseUrl setting to [BackendServer.baseUrl].
 */
package dk.telnerex.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import dk.telnerex.services.booking.response.product.*
import dk.telnerex.services.booking.response.product.presentation.*
import dk.telnerex.services.config.response.SiteDTO
import dk.telnerex.services.helpers.ApiErrorDTO
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.*
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

object Backend {
    fun start(): BackendServer = BackendServer(State.load())
}

/** An error reply: [code] with {"message": ...}. */
class Fail(val code: Int, message: String) : Exception(message)

/** Writes the "$type" that the app's product serializers read. */
private class Typed<T : Any>(private val type: String, s: KSerializer<T>) : JsonTransformingSerializer<T>(s) {
    override fun transformSerialize(element: JsonElement) = JsonObject(mapOf("\$type" to JsonPrimitive(type)) + element.jsonObject)
}

val json = Json {
    ignoreUnknownKeys = true
    encodeDefaults = true
    serializersModule = SerializersModule {
        polymorphic(ProductResponseDTO::class) {
            subclass(ProductTrailerResponseDTO::class, Typed(ProductResponseType.Trailer.name, ProductTrailerResponseDTO.serializer()))
            subclass(ProductBikeResponseDTO::class, Typed(ProductResponseType.Bike.name, ProductBikeResponseDTO.serializer()))
            subclass(ProductExtraResponseDTO::class, Typed(ProductResponseType.Extra.name, ProductExtraResponseDTO.serializer()))
            subclass(ProductQuantityResponseDTO::class, Typed(ProductResponseType.Quantity.name, ProductQuantityResponseDTO.serializer()))
        }
        polymorphic(ProductPresentationResponseDTO::class) {
            subclass(TextProductPresentationResponseDTO::class,
                Typed(ProductPresentationResponseType.TextProduct.name, TextProductPresentationResponseDTO.serializer()))
            subclass(ImageProductPresentationResponseDTO::class,
                Typed(ProductPresentationResponseType.ImageProduct.name, ImageProductPresentationResponseDTO.serializer()))
            subclass(ImageNumericProductPresentationResponseDTO::class,
                Typed(ProductPresentationResponseType.ImageNumericProduct.name, ImageNumericProductPresentationResponseDTO.serializer()))
        }
    }
}

/** The seed leaves out keys whose value is null. */
val seedJson = Json(json) { explicitNulls = false }

inline fun <reified T> reply(value: T): JsonElement = json.encodeToJsonElement(value)

/** One request: path parameters, query, headers, body; the handler's answer is JSON, a PDF or an HTML page. */
class Call(val state: State, private val ex: HttpExchange, private val params: Map<String, String>, val baseUrl: String) {
    private val pairs = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
        .map { decode(it.substringBefore('=')) to decode(it.substringAfter('=')) }
    val query = pairs.toMap()
    fun all(name: String) = pairs.filter { it.first == name }.map { it.second }
    val text: String by lazy { ex.requestBody.readBytes().decodeToString() }
    inline fun <reified T> body(): T = json.decodeFromString(text)
    fun path(name: String) = params.getValue(name)
    fun q(name: String) = query[name] ?: throw Fail(400, "Missing $name")
    fun header(name: String): String? = ex.requestHeaders.getFirst(name)
    val site: SiteDTO
        get() = header("Site")?.let { n -> SiteDTO.entries.find { it.name == n } } ?: throw Fail(400, "Missing or unknown Site")
    val session get() = state.sessions[header("token")] ?: throw Fail(401, "Invalid or expired token")
    val account get() = state.accounts[session.userId] ?: throw Fail(401, "Invalid or expired token")
}

fun decode(s: String): String = URLDecoder.decode(s, Charsets.UTF_8)

class BackendServer internal constructor(val state: State) {
    private class Route(val method: String, val path: List<String>, val handler: Call.() -> Any?)

    private val routes = mutableListOf<Route>()
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val baseUrl = "http://127.0.0.1:${http.address.port}/"

    /** Serves [method] [path]; `{name}` segments are parameters. */
    fun on(method: String, path: String, handler: Call.() -> Any?) {
        routes += Route(method, path.trim('/').split('/'), handler)
    }

    init {
        accountRoutes()
        assetRoutes()
        siteRoutes()
        bookingRoutes()
        agreementRoutes()
        http.createContext("/") { ex -> synchronized(state) { state.settle(); handle(ex) } }
        http.start()
    }

    fun stop() = http.stop(0)

    private fun handle(ex: HttpExchange) {
        val segments = ex.requestURI.rawPath.trim('/').split('/').map(::decode)
        val (status, type, bytes) = try {
            ex.requestHeaders.getFirst("Site")?.let { n -> SiteDTO.entries.find { it.name == n } ?: throw Fail(400, "Unknown site $n") }
            val (route, params) = routes.filter { it.method == ex.requestMethod && it.path.size == segments.size }
                .mapNotNull { r -> match(r.path, segments)?.let { r to it } }.minByOrNull { it.second.size }
                ?: throw Fail(404, "No such endpoint")
            when (val out = Call(state, ex, params, baseUrl).(route.handler)()) {
                is JsonElement -> Triple(200, "application/json", out.toString().toByteArray())
                is ByteArray -> Triple(200, "application/pdf", out)
                is String -> Triple(200, "text/html; charset=utf-8", out.toByteArray())
                else -> Triple(200, null, ByteArray(0))
            }
        } catch (e: Exception) {
            val code = (e as? Fail)?.code ?: if (e is IllegalArgumentException) 400 else 500.also { e.printStackTrace() }
            Triple(code, "application/json", reply(ApiErrorDTO(e.message)).toString().toByteArray())
        }
        type?.let { ex.responseHeaders.add("Content-Type", it) }
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun match(pattern: List<String>, segments: List<String>): Map<String, String>? {
        val params = mutableMapOf<String, String>()
        pattern.zip(segments).forEach { (p, s) -> if (p.startsWith('{')) params[p.trim('{', '}')] = s else if (p != s) return null }
        return params
    }
}
