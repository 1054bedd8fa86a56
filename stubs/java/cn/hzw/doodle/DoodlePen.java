package cn.hzw.doodle;

import cn.hzw.doodle.core.IDoodlePen;

/**
 * Stand-in for the Doodle library's DoodlePen: free-hand brush, mosaic brush, and text.
 */
public enum DoodlePen implements IDoodlePen {
    BRUSH,
    MOSAIC,
    TEXT;

    @Override
    public boolean isSelectable() {
        return this == TEXT;
    }
}
