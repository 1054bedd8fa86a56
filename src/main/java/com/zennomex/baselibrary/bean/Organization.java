package com.zennomex.baselibrary.bean;

/**
 * An organization (tenant) whose applications are listed.
 */
public class Organization {
}
