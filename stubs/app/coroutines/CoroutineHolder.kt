// Stand-in for a library internal that holds a coroutine scope (renamed app.coroutines.CoroutineHolder; not in the tree): the scope app/callbacks/ActionDispatcher's error branch cancels. Nothing creates one.
package app.coroutines

import kotlinx.coroutines.CoroutineScope

class CoroutineHolder(@JvmField val scope: CoroutineScope)
