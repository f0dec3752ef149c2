package dk.telnerex.services

import dk.telnerex.core.log.Logger
import dk.telnerex.services.helpers.ApiException
import dk.telnerex.services.helpers.ApiResult
import dk.telnerex.services.helpers.NetworkStatus
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Runs a request on the given context and turns any thrown failure into an ApiResult.Error: I/O
 * failures become NoNetwork, everything else UnknownError. Cancellation is passed on.
 */
abstract class BaseService {
    protected suspend fun <T> withContextHandlingErrors(
        context: CoroutineContext,
        block: suspend CoroutineScope.() -> ApiResult<T>
    ): ApiResult<T> = try {
        withContext(context, block)
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: ApiException) {
        ApiResult.Error(exception.networkStatus, exception.errorMessage)
    } catch (exception: IOException) {
        Logger.logError(exception)
        ApiResult.Error(NetworkStatus.NoNetwork)
    } catch (exception: Exception) {
        Logger.logError(exception)
        ApiResult.Error(NetworkStatus.UnknownError)
    }
}
