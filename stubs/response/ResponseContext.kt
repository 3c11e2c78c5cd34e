// Stand-in for a Ktor HTTP client plugin's response context (ad SDK's HTTP client, not served): the
// type DispatchingFunction12 kind 7 casts to. It holds nothing.
package response

class ResponseContext
