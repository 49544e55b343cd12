package com.lorrovia.flutter.service.platform.service_platform.lanrovik.mesh

import com.google.gson.annotations.SerializedName as u1105_2

/**
 * The annotation gives the serialized name of the JS callback field.
 */
internal data class MeshGetConfig(
    @field:u1105_2("jsCallback") val jsCallback: String,
)
