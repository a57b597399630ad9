package emoji

import android.content.Context
import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.EmojiCompat

/**
 * The app's EmojiCompat config: emoji2's default, which loads the downloadable emoji font from the
 * system's font provider. On a device without one the load fails and text keeps the platform's
 * emoji.
 */
fun ContextEmojiConfig(context: Context): EmojiCompat.Config =
    DefaultEmojiCompatConfig.create(context)
        ?: object : EmojiCompat.Config(EmojiCompat.MetadataRepoLoader { it.onFailed(null) }) {}
