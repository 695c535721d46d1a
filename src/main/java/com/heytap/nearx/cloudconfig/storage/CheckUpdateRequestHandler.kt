package com.heytap.nearx.cloudconfig.storage

import com.heytap.nearx.cloudconfig.bean.CheckUpdateConfigItem
import com.heytap.nearx.cloudconfig.bean.CheckUpdateConfigRequest
import com.heytap.nearx.cloudconfig.bean.CheckUpdateConfigResponse
import com.heytap.nearx.cloudconfig.bean.SystemCondition
import com.heytap.nearx.net.HttpClient
import java.io.IOException

/**
 * Asks the config server which of the product's configs changed: POSTs a CheckUpdateConfigRequest
 * to "<host>/v1/checkUpdate" and decodes the CheckUpdateConfigResponse. A failed request gives a
 * response whose error_code is the HTTP status, or -1 when the server could not be reached.
 */
class CheckUpdateRequestHandler(
    private val httpClient: HttpClient,
    private val productId: String,
    private val customParams: Map<String, String> = emptyMap()
) {

    fun request(host: String?, items: List<CheckUpdateConfigItem>, dimen: Int): CheckUpdateConfigResponse {
        val request = CheckUpdateConfigRequest(
            item_list = items,
            product_id = productId,
            system_condition = SystemCondition(dimen),
            custom_params = customParams
        )
        // Only an IOException becomes error_code -1. Any other exception from post reaches the
        // caller.
        val response = try {
            httpClient.post("$host$CHECK_UPDATE_PATH", request.encode(), "application/x-protobuf")
        } catch (e: IOException) {
            return CheckUpdateConfigResponse(error_code = -1)
        }
        // An unsuccessful response, e.g. status 500, returns that status as error_code, and its
        // body is not decoded.
        if (!response.isSuccessful()) return CheckUpdateConfigResponse(error_code = response.code)
        return CheckUpdateConfigResponse.ADAPTER.decode(response.body)
    }

    companion object {
        const val CHECK_UPDATE_PATH = "/v1/checkUpdate"
    }
}
