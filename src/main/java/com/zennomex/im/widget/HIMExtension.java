package com.zennomex.im.widget;

import com.zennomex.im.plugin.IPluginModule;

import java.util.ArrayList;
import java.util.List;

/**
 * The extension panel of a chat's input: the conversation it sends to and its plugins in panel
 * order.
 */
public class HIMExtension {
    private final String targetId;
    private final int conversationType;
    private final List<IPluginModule> plugins;

    public HIMExtension(String targetId, int conversationType, List<IPluginModule> plugins) {
        this.targetId = targetId;
        this.conversationType = conversationType;
        // A copy, so later changes to the caller's list do not move plugins in the panel.
        this.plugins = new ArrayList<>(plugins);
    }

    public String getTargetId() {
        return targetId;
    }

    public int getConversationType() {
        return conversationType;
    }

    /**
     * The plugin's place in the panel, or -1.
     */
    public int getPluginPosition(IPluginModule plugin) {
        // Matches by equals. With duplicates, this is the place of the first one.
        return plugins.indexOf(plugin);
    }
}
