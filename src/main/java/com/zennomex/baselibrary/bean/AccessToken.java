package com.zennomex.baselibrary.bean;

public class AccessToken {}
