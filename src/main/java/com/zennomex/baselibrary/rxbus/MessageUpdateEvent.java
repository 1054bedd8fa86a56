package com.zennomex.baselibrary.rxbus;

public class MessageUpdateEvent {}
