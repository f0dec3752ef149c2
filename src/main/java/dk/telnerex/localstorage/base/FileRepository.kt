package dk.telnerex.localstorage.base

import android.content.Context

import dk.telnerex.core.log.Logger

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.PrintStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A repository to generically read and write to the filesystem.
 *
 * @param appContext An application context, used to resolve the file path and the assets.
 * @param fileName The name of the file to read/write to. Include the file extension.
 */
abstract class FileRepository(appContext: Context, private val fileName: String) {

    private val fileDirectory: File = appContext.filesDir

    private val bufferSize = 1024

    private val preloadJob: Job

    /**
     * Preloading runs in the background, so constructing the repository does not wait on disk I/O.
     */
    init {
        // Preload the file from the assets if necessary.
        preloadJob = CoroutineScope(Dispatchers.IO).launch {
            preloadStorageFileIfNecessary(appContext)
        }
    }

    private fun copyFile(input: InputStream, out: OutputStream) {
        val buffer = ByteArray(bufferSize)
        var read = input.read(buffer)
        // read returns -1 at the end of the stream, and only the bytes read are written because
        // the last chunk may be shorter than the buffer.
        while (read != -1) {
            out.write(buffer, 0, read)
            read = input.read(buffer)
        }
    }

    private suspend fun preloadStorageFileIfNecessary(appContext: Context) {
        withContext(Dispatchers.IO) {
            fileDirectory.mkdir()
            val file = File(fileDirectory, fileName)
            // An existing file is kept as is, so the asset copy only seeds a missing file.
            if (file.exists()) {
                return@withContext
            }

            try {
                Logger.log("Will preload (copy or generate asset file): $fileName", "FileRepository")

                // Try to read specified file from assets
                val assetFiles = appContext.assets.list("")
                // assets.list can return null, which counts as no match.
                val hasAssetMatch = assetFiles?.any { it == fileName } ?: false

                // Fallback: Use temp created file
                val assetInputStream = if (hasAssetMatch) {
                    appContext.assets.open(fileName)
                } else {
                    // A newly created temp file is empty, so the storage file starts out empty.
                    val fallbackFile = File.createTempFile("temp", "json")
                    FileInputStream(fallbackFile).also { fallbackFile.delete() }
                }

                assetInputStream.use { input ->
                    FileOutputStream(file).use { output ->
                        copyFile(input, output)
                        output.flush()
                    }
                }
            } catch (e: IOException) {
                // Copy failures are only logged, and the next read then creates an empty file.
                Logger.log("Failed to copy asset file: $fileName", "FileRepository")
                Logger.logError(e)
            }
        }
    }

    /**
     * Reads the file and returns its contents.
     *
     * @return The contents of the file as a string.
     */
    protected suspend fun readFile(): String {
        return withContext(Dispatchers.IO) {
            preloadJob.join()
            val file = File(fileDirectory, fileName)
            readFile(file)
        }
    }

    /**
     * Writes the given data to the file.
     *
     * @param data The data to write to the file.
     */
    protected suspend fun writeFile(data: String) {
        withContext(Dispatchers.IO) {
            preloadJob.join()
            val file = File(fileDirectory, fileName)
            writeFile(file, data)
        }
    }

    private fun readFile(file: File): String {
        // A missing file is created empty, so reading it gives an empty string rather than
        // failing.
        if (!file.exists()) {
            file.createNewFile()
        }

        return file.readText(Charsets.UTF_8)
    }

    private fun writeFile(file: File, data: String) {
        try {
            if (!file.exists()) {
                file.createNewFile()
            }

            // PrintStream truncates the file, and println adds a line separator after the data.
            PrintStream(file).use { outStream ->
                outStream.println(data)
            }
        } catch (e: Exception) {
            // Write failures are only logged, so callers get no error.
            Logger.logError(e)
        }
    }
}
