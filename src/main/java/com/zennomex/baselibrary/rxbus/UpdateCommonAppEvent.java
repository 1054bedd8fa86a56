package com.zennomex.baselibrary.rxbus;

public class UpdateCommonAppEvent {}
