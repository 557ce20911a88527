/*
 * Loads an emoji font and its metadata list from one asset path and indexes every entry in a trie
 * keyed by codepoint. Callers walk a sequence one codepoint at a time from getRoot. It also fills
 * a char array with each entry's id as UTF-16 at offset i*2. Both the trie and the array are
 * filled during construction.
 */
package app.emoji;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.core.util.Preconditions;
import androidx.emoji2.text.flatbuffer.MetadataList;

import java.io.IOException;

@SuppressWarnings("unused")
public final class MetadataRepo {
    private final Node root;

    private final char[] chars;

    private final Typeface typeface;

    private final MetadataList metadataList;

    private MetadataRepo(@NonNull Typeface typeface,
                         @NonNull MetadataList metadataList) {
        this.typeface = typeface;
        this.metadataList = metadataList;
        root = new Node(1024);
        // Two chars per entry, enough for an id that Character.toChars writes as a surrogate pair.
        // An id in the Basic Multilingual Plane (BMP) writes one char and leaves the second slot
        // as zero.
        chars = new char[metadataList.listLength() * 2];
        populate(metadataList);
    }

    private void populate(@NonNull MetadataList metadataList) {
        final int metadataCount = metadataList.listLength();
        for (int i = 0; i < metadataCount; ++i) {
            final EmojiMetadata metadata = new EmojiMetadata(this, i);
            Character.toChars(metadata.getId(), chars, i * 2);
            insert(metadata);
        }
    }

    @NonNull
    public static MetadataRepo create(@NonNull AssetManager assetManager,
                                      @NonNull String assetPath) throws IOException {
        return new MetadataRepo(
                Typeface.createFromAsset(assetManager, assetPath),
                MetadataLoader.read(assetManager, assetPath));
    }

    @NonNull
    public char[] getChars() {
        return chars;
    }

    @NonNull
    public MetadataList getMetadataList() {
        return metadataList;
    }

    int getMaxEmojiLength() {
        return metadataList.version();
    }

    @NonNull
    Node getRoot() {
        return root;
    }

    @NonNull
    Typeface getTypeface() {
        return typeface;
    }

    /**
     * Rejects entries that have no codepoints. Otherwise it inserts indices 0 through length-1,
     * starting from the root.
     */
    void insert(@NonNull EmojiMetadata emoji) {
        Preconditions.checkNotNull(emoji, "emoji metadata cannot be null");
        Preconditions.checkArgument(emoji.getCodepointsLength() > 0, "invalid metadata codepoint length");
        root.insert(emoji, 0, emoji.getCodepointsLength() - 1);
    }

    static class Node {
        private final SparseArray
                children;

        private EmojiMetadata metadata;

        private Node() {
            this(1);
        }

        /**
         * Capacity hint for the children map: 1024 for the root and 1 for inner nodes.
         */
        Node(int keyCodepointsLength) {
            children = new SparseArray(keyCodepointsLength);
        }

        @Nullable
        Node getChild(int key) {
            return children == null ? null : (Node) children.get(key);
        }

        @Nullable
        final EmojiMetadata getMetadata() {
            return metadata;
        }

        /**
         * Descends one codepoint per level, creates missing children, and attaches the metadata to
         * the node of the last codepoint. For codepoints A,B, the root gets child A, A gets child
         * B, and B holds the metadata. A duplicate sequence overwrites the earlier metadata. A
         * sequence that is a prefix of another leaves metadata on a node that also has children.
         */
        void insert(@NonNull EmojiMetadata emoji, int start, int end) {
            final int codepoint = emoji.getCodepointAt(start);
            Node child = getChild(codepoint);
            if (child == null) {
                child = new Node();
                children.put(emoji.getCodepointAt(start), child);
            }

            if (end > start) {
                child.insert(emoji, start + 1, end);
            } else {
                child.metadata = emoji;
            }
        }
    }
}
