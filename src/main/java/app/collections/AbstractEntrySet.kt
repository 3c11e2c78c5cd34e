/*
 * Answers membership and removal for a map's entry-set view by casting itself to EntrySetView and
 * asking its backing map. In remove, an entry matches only when its key is present and the stored
 * value equals its value, and an argument that is not a Map.Entry returns false.
 */
package app.collections

/**
 * Base for a map's entry-set view: membership and removal are answered by the backing map.
 */
public abstract class AbstractEntrySet<E : Map.Entry<K, V>, K, V> : AbstractMutableSet<E>() {

    public final override fun contains(element: E): Boolean {
        if (element !is Map.Entry<*, *>) return false
        @Suppress("UNCHECKED_CAST")
        val obj = element as Map.Entry<K, V>
        val backing = (this as EntrySetView<E, K, V>).backing
        return backing.containsEntry(obj)
    }

    public final override fun remove(element: E): Boolean {
        if (element !is Map.Entry<*, *>) return false
        @Suppress("UNCHECKED_CAST")
        val obj = element as Map.Entry<K, V>
        val view = this as EntrySetView<E, K, V>
        val backing = view.backing
        // checkMutable is called before the key lookup, so it runs even when the entry is not
        // found.
        backing.checkMutable()
        val key = obj.key
        val idx = backing.indexOfKey(key)
        if (idx < 0) return false
        val value = backing.valuesArray!![idx]
        if (value != obj.value) return false
        backing.removeAt(idx)
        return true
    }
}
