/*
 * Post-processes a response or client settings by type. The public no-argument constructor gives
 * type 0, and the HttpClientSetup constructor gives type 1 and ignores its argument.
 */
package app.dispatch

import com.inmobi.media.gi
import http.ResponseValidatorStep
import http.ValidatorConfig
import network.HttpClientSetup
import org.json.JSONObject

class ResponseHandler private constructor(val type: Int) : (Any?) -> Any? {

	constructor() : this(0)

	constructor(setup: HttpClientSetup) : this(1)

	public override fun invoke(response: Any?): Any? {
		return when (type) {
			0 -> gi.a(response as JSONObject)
			else -> {
				val config = response as ValidatorConfig
				// Turns off expectSuccess before the new validator step is added to
				// config.validators.
				config.expectSuccess = false
				val step = ResponseValidatorStep(2, null)
				config.validators.add(step)
				Unit
			}
		}
	}
}
