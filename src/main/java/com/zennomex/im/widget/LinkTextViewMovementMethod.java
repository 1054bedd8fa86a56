/*
 * On a finger lift, finds the URLSpan under the touch point and offers its URL to the listener.
 * When the listener returns true the touch is consumed; otherwise LinkMovementMethod handles the
 * event as usual.
 */
package com.zennomex.im.widget;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Hands a tapped link of a text view to the listener first; links it does not handle open as
 * LinkMovementMethod opens them.
 */
public class LinkTextViewMovementMethod extends LinkMovementMethod {
    private final ILinkClickListener listener;

    public LinkTextViewMovementMethod(ILinkClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            // Turns view coordinates into layout coordinates by subtracting the padding and adding
            // the scroll. For example, a tap at x 50 with left padding 10 and scroll 0 gives 40.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            if (layout != null) {
                // Maps the y coordinate to a line, then x to the character offset on that line;
                // the span lookup uses this single offset.
                int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
                URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
                // Only the first span at the offset is offered. A false answer falls through to
                // the default handling.
                if (links.length > 0 && listener.onLinkClick(links[0].getURL())) {
                    return true;
                }
            }
        }
        // Down, move and cancel events, ups off any link, and ups the listener declined all reach
        // LinkMovementMethod.
        return super.onTouchEvent(widget, buffer, event);
    }
}
