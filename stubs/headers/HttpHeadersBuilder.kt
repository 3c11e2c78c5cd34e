// Stand-in for the Ktor HTTP client's headers builder (ad SDK's HTTP client, not served):
// DispatchingFunction12 kind 4 appends Content-Encoding to it. It keeps nothing.
package headers

open class HttpHeadersBuilder {
    fun append(name: String, value: String) {
    }
}
