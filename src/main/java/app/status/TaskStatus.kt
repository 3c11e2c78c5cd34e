package app.status

/** The outcome a TaskRunner reports. */
enum class TaskStatus { FAILED }
