package app.request

/** The request a TaskRunner was started with (ViewActionInvoker's second constructor). */
class TaskRequest
