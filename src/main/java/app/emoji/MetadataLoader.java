package app.emoji;

import android.content.res.AssetManager;

import androidx.annotation.NonNull;
import androidx.emoji2.text.flatbuffer.MetadataList;

import java.io.IOException;

/**
 * Reads the emoji metadata list of a font asset through emoji2's own reader.
 */
final class MetadataLoader {

    private MetadataLoader() {
    }

    static MetadataList read(@NonNull AssetManager assetManager, @NonNull String assetPath) throws IOException {
        return androidx.emoji2.text.MetadataRepo.create(assetManager, assetPath).getMetadataList();
    }
}
