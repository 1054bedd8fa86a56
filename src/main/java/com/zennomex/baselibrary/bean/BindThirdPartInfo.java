package com.zennomex.baselibrary.bean;

public class BindThirdPartInfo {}
