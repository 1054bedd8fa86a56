package com.zennomex.baselibrary.bean;

/**
 * One entry of an employee's contact choice list; it is only handed on to the view.
 */
public class ChoiceItem {
}
