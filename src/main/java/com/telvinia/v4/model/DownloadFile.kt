/*
 * Response wrapper that pairs the per-category file lists with a status string.
 */
package com.telvinia.v4.model

data class DownloadFile(val data: Data, val status: String)
