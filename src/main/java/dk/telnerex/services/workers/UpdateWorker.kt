/*
 * Companion helpers schedule ConfigUpdateWorker through WorkManager, either as a daily periodic
 * job under a fixed unique name or as a single one-off run.
 */
package dk.telnerex.services.workers

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import java.util.concurrent.TimeUnit

abstract class UpdateWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    companion object {
        fun startAllUpdaters(context: Context) {
            val configUpdateRequest = PeriodicWorkRequestBuilder<ConfigUpdateWorker>(
                repeatInterval = 1,
                repeatIntervalTimeUnit = TimeUnit.DAYS
            ).build()

            val workManager = WorkManager.getInstance(context)
            // With CANCEL_AND_REENQUEUE, each call cancels any periodic job of this name and
            // schedules a new one, so the one-day interval restarts from the latest call.
            workManager.enqueueUniquePeriodicWork(
                "ConfigUpdateWorker",
                ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE,
                configUpdateRequest
            )
        }

        fun startSingleConfigUpdate(context: Context) {
            val configUpdateRequest = OneTimeWorkRequestBuilder<ConfigUpdateWorker>()
                .build()

            val workManager = WorkManager.getInstance(context)
            // This enqueue is not unique, so each call adds another one-off run alongside any
            // already queued.
            workManager.enqueue(configUpdateRequest)
        }
    }
}
