/*
 * Works on a request or plugin builder by type: 0 hands off to gi.b, and any other value adds a
 * response interceptor in the TRANSFORM phase and returns Unit.
 */
package app.dispatch

import com.inmobi.media.gi
import com.inmobi.media.oi
import http.ResponseTransform
import pipeline.ResponsePhases
import plugin.PluginBuilder

class ClientPluginFactory(val type: Int) : (Any?) -> Any? {

	public override fun invoke(request: Any?): Any? {
		return when (type) {
			0 -> gi.b(request as oi)
			else -> {
				val requestBuilder = request as PluginBuilder
				requestBuilder.client.responsePipeline.intercept(ResponsePhases.TRANSFORM, ResponseTransform.Interceptor(3, null))
				Unit
			}
		}
	}
}
