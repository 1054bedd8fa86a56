package com.zennomex.im.widget;

/**
 * A tapped link of a message; true when the link was handled.
 */
public interface ILinkClickListener {
    /**
     * Returning false lets the text view open the link the default way.
     */
    boolean onLinkClick(String link);
}
