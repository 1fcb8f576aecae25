/*
 * Restores every file found in the external backup folder, then closes the open database handles
 * and deletes the search database. If the folder is empty, nothing is restored or closed and the
 * run still reports success. An exception thrown during a restore makes the run report failure.
 */
package com.telvinia.snapbilling.workers

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.telvinia.snaptoolkit.db.GlobalDB
import com.telvinia.snaptoolkit.db.SearchDB
import com.telvinia.snaptoolkit.db.TelviniaDB
import com.telvinia.snaptoolkit.utils.SnapToolkitConstants
import com.telvinia.snaptoolkit.utils.ToolkitV2

import java.io.File

class DbRestoreWorker(context: Context, workerParameters: WorkerParameters) :
        CoroutineWorker(context, workerParameters) {


    override suspend fun doWork(): Result {
        val backUpDbPath = SnapToolkitConstants.DB_BACKUP_EXTPATH
        val backUpDbFolder = File(backUpDbPath)
        val backUpDbFiles = backUpDbFolder.listFiles()!!
        return try {
            if (backUpDbFiles.isNotEmpty()) {
                // Files are restored in the order listFiles returns them, and that order is not
                // guaranteed.
                backUpDbFiles.forEach {
                    ToolkitV2.restoreBackUp(applicationContext, it.path)
                }
                // The handles are closed and the search database removed only after all restores
                // have run, so later access opens them fresh.
                TelviniaDB.closeAllDbs()
                GlobalDB.closeAllDbs()
                SearchDB.deleteDB(applicationContext)
            }
            Result.success()
        } catch (exception: Exception) {
            exception.message
            Result.failure()
        }
    }
}
