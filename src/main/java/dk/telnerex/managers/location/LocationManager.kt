/*
 * Supplies a recent device location through the fused location provider, either from the cached
 * last location or from a high-accuracy update stream. getLocation suspends until the cached fix
 * passes the five-second freshness check in isValidLocation, or until a requested update does, and
 * then resumes with that location. A failed cache lookup resumes with null instead. The client and
 * request are built once in init, so both lateinit fields are set before any call. getLocation
 * does not check permission itself; isAuthorized reports whether it has been granted.
 */
package dk.telnerex.managers.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import android.os.SystemClock
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import dk.telnerex.extensions.millisecondsAsNano
import dk.telnerex.extensions.secondsAsMilliseconds
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class LocationManager(private val context: Context) : ILocationManager, CoroutineScope {

    private val job: CompletableJob = Job()
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var locationRequest: LocationRequest

    init {
        initLocationRequests()
    }

    private fun initLocationRequests() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        // The builder argument is the desired update interval in milliseconds.
        locationRequest = LocationRequest.Builder(5)
            .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
            .setMinUpdateIntervalMillis(100)
            .build()
    }

    // A location only counts if it is less than five seconds old.
    private fun isValidLocation(location: Location?) : Boolean {
        if (location == null) {
            return false
        }
        // Both timestamps come from the same boot-relative clock, so the difference is the fix's
        // age in nanoseconds and is not affected by wall-clock changes.
        val diff = SystemClock.elapsedRealtimeNanos() - location.elapsedRealtimeNanos
        // Five seconds is converted to milliseconds and then to nanoseconds by the extension
        // helpers. Because the comparison is strict, a fix that is exactly five seconds old is
        // rejected.
        return diff < 5.secondsAsMilliseconds().millisecondsAsNano()
    }

    /**
     * Coroutines launched in this scope run on the main dispatcher as children of job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    // Uses the last known location if it is recent, otherwise waits for a fresh update.
    @SuppressLint("MissingPermission")
    override suspend fun getLocation(): Location? = suspendCoroutine { continuation ->

        val locationCallback: LocationCallback =
            object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    // Updates stop after the first valid result delivered to this callback.
                    if (isValidLocation(locationResult.lastLocation)) {
                        // Updates are removed before resuming. Otherwise a later valid result
                        // would reach this callback and resume the same continuation a second
                        // time, which throws.
                        fusedLocationClient.removeLocationUpdates(this)
                        continuation.resume(locationResult.lastLocation)
                    }
                }
            }

        val lastLocation = fusedLocationClient.getLastLocation()

        lastLocation.addOnSuccessListener { response ->
            if (isValidLocation(response)) {
                continuation.resume(response)
            } else {
                // This runs inside the success listener, which Play services tasks call on the
                // main thread by default, so Looper.myLooper() returns the main looper for update
                // delivery.
                fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper())
            }
        }

        lastLocation.addOnFailureListener {
            // Callers get null both when the lookup fails and when no location is available.
            continuation.resume(null)
        }
    }

    override fun isAuthorized(): Boolean {
        val isFineLocationGranted = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        val isCoarseLocationGranted = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        // Fine and coarse permission must both be granted, so coarse-only access returns false.
        return isFineLocationGranted && isCoarseLocationGranted
    }
}
