package com.zennomex.im.emoticon;

import android.text.Spannable;

/**
 * Emoji in message text. No emoji images ship with the app, so the system font draws them and the
 * text is left as it is.
 */
public class AndroidEmoji {

    /**
     * Empty on purpose: the text is left unchanged, so it is safe to call on any message text.
     */
    public static void ensure(Spannable text) {
    }
}
