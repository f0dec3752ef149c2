package dk.telnerex.services.helpers.retry

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation

/**
 * Repeats requests of API functions marked @Retry or @RetryInfinity after an I/O failure or a 5xx
 * answer. With @Retry the last 5xx answer is returned, and the last I/O failure is thrown wrapped
 * around a NoRetriesLeftException.
 */
internal object RetryInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val method = request.tag(Invocation::class.java)?.method()
        val retry = method?.getAnnotation(Retry::class.java)
        val infinity = method?.getAnnotation(RetryInfinity::class.java)
        if (retry == null && infinity == null) return chain.proceed(request)
        var attempt = 0
        while (true) {
            val lastAttempt = retry != null && attempt >= retry.max
            try {
                val response = chain.proceed(request)
                if (response.code < 500 || lastAttempt) return response
                response.close()
            } catch (exception: IOException) {
                if (chain.call().isCanceled()) throw exception
                if (lastAttempt) throw IOException(NoRetriesLeftException(retry!!.max, exception, request.url.toString()))
            }
            val delay = when {
                retry == null -> infinity!!.delay
                retry.useExponentialBackoff -> retry.delay shl attempt
                else -> retry.delay
            }
            attempt++
            Thread.sleep(delay)
        }
    }
}
