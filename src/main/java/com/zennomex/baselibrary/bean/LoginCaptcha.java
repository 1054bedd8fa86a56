package com.zennomex.baselibrary.bean;

public class LoginCaptcha {}
