/*
 * Defers a call to Kl.a with the stored parser, config and two A_2 values until invoked, passing
 * index before config.
 */
package app.dispatch

import com.inmobi.media.Kl
import kotlin.jvm.internal.A_2
import org.xmlpull.v1.XmlPullParser

class XmlParseAction(val parser: XmlPullParser, val config: Kl, val index: A_2, val eventType: A_2) : () -> Any? {

	public override fun invoke(): Any? {
		return Kl.a(parser, index, config, eventType)
	}
}
