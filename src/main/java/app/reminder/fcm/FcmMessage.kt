/*
 * Holds one delayed-push entry with a mutable id, status, action and push time, and compares by
 * value over all four fields.
 */
package app.reminder.fcm

class FcmMessage(
    var id: Int,
    var status: Int = 0,
    var action: String = "action_fcm",
    var pushTime: Long = System.currentTimeMillis()
) {

    /**
     * Gives an id of -1, which the schedulers and the parser treat as having no id. FcmMessageJson
     * creates one of these and then sets its fields.
     */
    constructor() : this(
        id = -1,
        pushTime = System.currentTimeMillis(),//默认就是当前时间
        action = "action_fcm",
    )

    constructor(
        id: Int,
        flags: Int
    ) : this(
        id = if (flags and 1 != 0) -1 else id,
        status = 0,
        action = "action_fcm",
        pushTime = System.currentTimeMillis()
    )

    // 实现 equals 和 hashCode
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FcmMessage) return false

        // pushTime is compared too, so two messages with the same id but different times are not
        // equal.
        return id == other.id &&
                status == other.status &&
                action == other.action &&
                pushTime == other.pushTime
    }


    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + action.hashCode()
        result = 31 * result + pushTime.hashCode()
        return result
    }


    // 实现 toString
    override fun toString(): String {
        return "FCMessage(id=$id, status=$status, action=$action, pushtime=$pushTime)"
    }
}
