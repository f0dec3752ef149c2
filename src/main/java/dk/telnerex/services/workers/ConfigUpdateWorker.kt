/*
 * Gets the configuration manager from the application's Hilt singleton component through an entry
 * point, since the worker has no injected fields, then refreshes the configuration.
 */
package dk.telnerex.services.workers

import android.content.Context
import androidx.work.WorkerParameters
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import dk.telnerex.managers.ManagerResult
import dk.telnerex.managers.configuration.IConfigurationManager

/**
 * Refreshes the configuration; a failed fetch is retried by WorkManager.
 */
class ConfigUpdateWorker(context: Context, workerParams: WorkerParameters) : UpdateWorker(context, workerParams) {
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ConfigUpdateEntryPoint {
        fun configurationManager(): IConfigurationManager
    }

    override suspend fun doWork(): Result {
        val manager = EntryPointAccessors.fromApplication(applicationContext, ConfigUpdateEntryPoint::class.java)
            .configurationManager()
        // Any result other than ManagerResult.Success leads to Result.retry; this worker never
        // returns Result.failure.
        return if (manager.refresh() is ManagerResult.Success) Result.success() else Result.retry()
    }
}
