package com.moloco.sdk.internal.ortb

import Ie.Json
import com.moloco.sdk.internal.ortb.model.BidResponse
import kotlinx.coroutines.Dispatchers
import pe.withContext

/**
 * Parses JSON responses from the OpenRTB server into [BidResponse] objects.
 *
 * Parsing runs on the default dispatcher and failures are returned as a failed result.
 *
 * @see JsonParser
 */
internal class JsonParserImpl(
    private val json: Json
) : JsonParser {
    /**
     * Parses a JSON string to a [BidResponse] object.
     *
     * @param body The JSON string to parse.
     * @return The result of parsing.
     */
    override suspend fun parse(body: String) = withContext(Dispatchers.Default) {
        runCatching {
            json.decodeFromString<BidResponse>(body)
        }
    }
}
