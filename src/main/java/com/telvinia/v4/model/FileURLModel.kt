/*
 * One downloadable file entry, giving its name and integer size.
 */
package com.telvinia.v4.model

data class FileURLModel(val fileName: String, val size: Int)
