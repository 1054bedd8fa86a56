package com.zennomex.baselibrary.greendao.bean;

public class OftenContact {}
