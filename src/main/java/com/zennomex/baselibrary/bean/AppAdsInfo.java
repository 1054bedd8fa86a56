package com.zennomex.baselibrary.bean;

/**
 * Reply of the deprecated ads/checkStatus endpoint; nothing reads it (AppAdsInfo2 replaced it).
 */
public class AppAdsInfo {
}
