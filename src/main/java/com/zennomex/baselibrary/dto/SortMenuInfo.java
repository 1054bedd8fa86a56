package com.zennomex.baselibrary.dto;

public class SortMenuInfo {}
