package cn.hzw.doodle.core;

/**
 * Stand-in for the Doodle library's IDoodlePen: the tool in use.
 */
public interface IDoodlePen {

    /**
     * True for pens that place items picked by a tap (text) instead of drawing strokes.
     */
    boolean isSelectable();
}
