/*
 * Runs onPreExecute in the caller's scope, then doInBackground on Dispatchers.IO, then passes its
 * result to onPostExecute back in the scope's own context.
 */
@file:JvmName("AsyncTaskKtxKt")

package com.telvinia.snapbilling.asyncKTX

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun <R> CoroutineScope.executeAsyncTask(
    onPreExecute: () -> Unit,
    doInBackground: () -> R,
    onPostExecute: (R) -> Unit
): Job = launch {
    onPreExecute()
    // withContext suspends the coroutine until the block returns.
    val result = withContext(Dispatchers.IO) {
        doInBackground()
    }
    onPostExecute(result)
}
