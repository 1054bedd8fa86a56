package com.zennomex.baselibrary.bean;

public class HippiusConfig {
    public static class Function {
    }
}
