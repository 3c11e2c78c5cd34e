/*
 * Handles one callback, chosen by kind. Kind 0 logs a Boolean result. Any other kind treats the
 * argument as a builder and registers four handler objects on it from its configuration.
 */
package app.main.lifecycle

import Qd.v_2
import logging.Logger
import td.b0_2
import td.g0_2
import td.t_2
import td.`u_2$b`
import td.`u_2$c`
import td.`u_2$d`
import td.`u_2$e`
import ud.b_2
import ud.j_2
import ud.m_2

class MainActionHandler(val kind: Int) : (Any?) -> Any? {
	override fun invoke(arg: Any?): Any? {
		when (kind) {
			0 -> {
				// A null or non-Boolean argument throws here.
				val result = arg as Boolean
				Logger.tag("SplashAd").debug("\u9996\u9875\u8865\u5f39\u5e7f\u544a result=$result")
				return Unit
			}
			else -> {
				// 插件构建器：按配置注册各个钩子
				val builder = arg as b_2
				val config = builder.b as t_2
				val firstHandlers = v_2.H(config.a)
				val secondHandlers = v_2.H(config.b)
				val option = config.c

				builder.a(m_2.a, `u_2$b`(option, null))
				builder.a(j_2.a, `u_2$c`(firstHandlers, null))
				// The second handler set is passed to two of the four registrations.
				builder.a(g0_2.a, `u_2$d`(secondHandlers, null))
				builder.a(b0_2.a, `u_2$e`(secondHandlers, null))
				return Unit
			}
		}
	}
}
