/*
 * Specializes an immutable hash trie map to local keys and values. Untyped Map lookups are guarded
 * with instanceof checks, so arguments of other types report absent, null or the default instead
 * of failing a cast. putValue returns a new map over the updated trie. The nested Builder changes
 * its own trie, and build wraps that trie in a map. The builder remembers the map it last produced
 * as owner, so a build with no edits returns that same instance.
 */
package app.collections2;

import runtime.LocalKey;
import runtime.LocalMap;
import runtime.LocalReads;
import runtime.LocalValue;
import runtime.TypedLocalKey;

import persistent.HashNode;
import persistent.HashTrieMap;
import persistent.HashTrieMapBuilder;

import ownership.OwnershipToken;

import org.jetbrains.annotations.NotNull;

public final class PersistentMap extends HashTrieMap implements LocalMap {
    @NotNull
    public static final PersistentMap EMPTY;

    static {
        EMPTY = new PersistentMap(HashNode.EMPTY, 0);
    }

    @Override
    @NotNull
    public final Builder builder() {
        Builder builder = new Builder(this);
        // Seeding owner with this map lets build return this very map when nothing was changed.
        builder.owner = this;
        return builder;
    }

    @Override
    public final Object read(@NotNull TypedLocalKey key) {
        return LocalReads.read(this, key);
    }

    @Override
    @NotNull
    public final HashTrieMapBuilder newBuilder() {
        Builder builder = new Builder(this);
        builder.owner = this;
        return builder;
    }

    public final boolean containsKey(Object key) {
        // A key of any other type can never be stored, so the answer is false without calling the
        // typed lookup.
        if (!(key instanceof LocalKey)) {
            return false;
        }
        return super.containsKey((LocalKey) key);
    }

    public final boolean containsValue(Object value) {
        if (!(value instanceof LocalValue)) {
            return false;
        }
        return super.containsValue((LocalValue) value);
    }

    public final Object get(Object key) {
        if (!(key instanceof LocalKey)) {
            return null;
        }
        return (LocalValue) super.get((LocalKey) key);
    }

    public final Object getOrDefault(Object key, Object defaultValue) {
        if (!(key instanceof LocalKey)) {
            return defaultValue;
        }
        return (LocalValue) super.getOrDefault((LocalKey) key, (LocalValue) defaultValue);
    }

    @Override
    @NotNull
    public final PersistentMap putValue(@NotNull TypedLocalKey key, @NotNull LocalValue value) {
        // The key's hash and shift 0 start the insert at the root.
        int hashCode = key.hashCode();
        HashNode.Update update = root.put(key, hashCode, 0, value);
        // A null update means the trie did not change, so the receiver is returned and no map is
        // allocated.
        if (update == null) {
            return this;
        }
        // The size is adjusted by the update's delta; for example, count 3 with a delta of 1 gives
        // a map of 4.
        return new PersistentMap(update.node, this.count + update.sizeDelta);
    }

    public PersistentMap(HashNode node, int size) {
        super(node, size);
    }

    public static final class Builder extends HashTrieMapBuilder {
        /**
         * The map last built from or seeded into this builder. Its root is compared with the
         * current root to decide whether build must allocate.
         */
        @NotNull
        public PersistentMap owner;

        public Builder(@NotNull HashTrieMap map) {
            super(map);
        }

        public final boolean containsKey(Object key) {
            if (!(key instanceof LocalKey)) {
                return false;
            }
            return super.containsKey((LocalKey) key);
        }

        public final boolean containsValue(Object value) {
            if (!(value instanceof LocalValue)) {
                return false;
            }
            return super.containsValue((LocalValue) value);
        }

        // Reuses the last built map while the trie is unchanged; otherwise takes a fresh ownership token.
        @Override
        @NotNull
        public final PersistentMap build() {
            PersistentMap persistentMap;
            HashNode node = this.root;
            PersistentMap current = this.owner;
            // An identical root means no edits since owner was made, so that map is reused.
            if (node == current.root) {
                persistentMap = this.owner;
            } else {
                // The token is replaced only here, when a new map instance is returned; an
                // unchanged build keeps the current token.
                this.ownership = new OwnershipToken();
                persistentMap = new PersistentMap(this.root, this.count);
            }
            // Recording the result means a second build with no edits in between returns the same
            // instance.
            this.owner = persistentMap;
            return persistentMap;
        }

        public final Object get(Object key) {
            if (!(key instanceof LocalKey)) {
                return null;
            }
            return (LocalValue) super.get((LocalKey) key);
        }

        public final Object getOrDefault(Object key, Object defaultValue) {
            if (!(key instanceof LocalKey)) {
                return defaultValue;
            }
            return (LocalValue) super.getOrDefault((LocalKey) key, (LocalValue) defaultValue);
        }

        public final Object remove(Object key) {
            // Keys of other types are never stored, so removing one changes nothing and returns
            // null.
            if (!(key instanceof LocalKey)) {
                return null;
            }
            return (LocalValue) super.remove((LocalKey) key);
        }
    }
}
