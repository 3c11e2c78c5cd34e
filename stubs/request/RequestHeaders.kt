// Stand-in for the Ktor HTTP client's request headers (ad SDK's HTTP client, not served): the type
// DispatchingFunction12 kind 4 casts to.
package request

import headers.HttpHeadersBuilder

class RequestHeaders : HttpHeadersBuilder()
