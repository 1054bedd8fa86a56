package com.zennomex.baselibrary.bean;

public class Message {}
