package com.zennomex.baselibrary.rxbus;

/**
 * The "options" config (watermark settings) is ready to read from Hippius.getConfig.
 */
public class OptionsEvent {
}
