package cn.hzw.doodle.core;

/**
 * Stand-in for the Doodle library's IDoodleItemListener: told when a property of an item changes.
 */
public interface IDoodleItemListener {

    void onPropertyChanged(int property);
}
