/*
 * Copies the main database into the automatic backup folder, then trims the older backups. doWork
 * creates the folder if it is missing and backs up only when the main database file exists and is
 * not empty. Trimming runs only after the copy reports success, so a failed copy never removes an
 * existing backup. Because each trim deletes a single file, a run that adds one backup removes at
 * most one old backup. Any exception in the backup step makes the run report failure.
 */
package com.telvinia.snapbilling.workers

import android.content.Context
import android.util.Log

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.telvinia.snaptoolkit.utils.SnapSharedUtils
import com.telvinia.snaptoolkit.utils.ToolkitV2

import java.io.File
import java.util.Arrays
import java.util.Comparator

class DbBackUpWorker(context: Context, workerParameters: WorkerParameters) :
        CoroutineWorker(context, workerParameters) {

    private val TAG = "[DbBackUpWorker]: "

    /**
     * Deletes at most one file per call: the oldest backup whose name contains the main
     * database's base name, while there are more than the chosen number of backups.
     */
    private fun deleteOldFiles(backUpDbFolder: File) {
        // The first source path is taken as the main database. Its base name is everything before
        // the last dot, so "store.db" gives "store", and any file whose name contains "store"
        // counts as a backup.
        val currDbPath = ToolkitV2.getSourceFilePathsToBackUp(applicationContext)[0]
        val file = File(currDbPath)

        val backUpDbFiles = backUpDbFolder.listFiles { dir, filename ->
            filename.contains(file.name.substring(0, file.name.lastIndexOf('.')))
        }
        // listFiles returns null when the folder cannot be listed; the !! then throws, and
        // doWork's catch turns that into a failure.
        if (backUpDbFiles!!.isNotEmpty()) {
            // Ascending by last-modified time, so index 0 is the oldest file.
            Arrays.sort(backUpDbFiles, Comparator { file1: File?, file2: File? ->
                if (file1 != null && file2 != null) file1.lastModified().compareTo(file2.lastModified()) else 0
            })
            // Up to the chosen number of backups, nothing is deleted.
            if (backUpDbFiles.size > SnapSharedUtils.getAutoBackUpCount(applicationContext)) {
                // Logs the names and sizes of the two oldest backups before the oldest one is
                // removed.
                Log.d(TAG, "backup file1 name : " + backUpDbFiles[0].name)
                Log.d(TAG, "backup file1 size(kb) : " + backUpDbFiles[0].length() / 1024)
                Log.d(TAG, "backup file2 name : " + backUpDbFiles[1].name)
                Log.d(TAG, "backup file2 size(kb) : " + backUpDbFiles[1].length() / 1024)
                Log.d(TAG, "deleting older backup file name : " + backUpDbFiles[0].name)
                backUpDbFiles[0].delete()
            }
        }
    }

    override suspend fun doWork(): Result {
        val backUpDbPath = SnapSharedUtils.getAutoBackUpFolder(applicationContext)
        val backUpDbFolder = File(backUpDbPath)
        // The folder is created first so that the backup call has a target directory.
        if (!backUpDbFolder.exists()) backUpDbFolder.mkdirs()
        return try {
            Log.d(TAG, "backup started...")
            val sourceFilePathsToBackUp = ToolkitV2.getSourceFilePathsToBackUp(applicationContext)
            // A missing or zero-length database skips the backup and leaves the existing backups
            // untouched.
            if (File(sourceFilePathsToBackUp[0]).exists() && File(sourceFilePathsToBackUp[0]).length() > 0) {
                Log.d(TAG, "creating backup files")
                val backupStatus = ToolkitV2.createBackUpToNewPath(applicationContext, sourceFilePathsToBackUp[0], backUpDbPath, true)
                if (backupStatus) deleteOldFiles(backUpDbFolder)
            }
            Result.success()
        } catch (exception: Exception) {
            exception.message
            Result.failure()
        }
    }


}
