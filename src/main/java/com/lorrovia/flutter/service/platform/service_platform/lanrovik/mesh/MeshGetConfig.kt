/*
 * Gson model whose jsCallback field is read from the JSON key jsCallback.
 */
package com.lorrovia.flutter.service.platform.service_platform.lanrovik.mesh

import com.google.gson.annotations.SerializedName

internal data class MeshGetConfig(
    @field:SerializedName("jsCallback") val jsCallback: String,
)
