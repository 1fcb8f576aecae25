/*
 * Pairs a multipart image part with its barcode and file name.
 */
package com.telvinia.snaptoolkit.models

import okhttp3.MultipartBody

data class SnapOrderImageUpload(
    var imageMultiPat: MultipartBody.Part,
    var barcode: Long,
    var fileName: String
)
