package com.zennomex.baselibrary.dto;

/**
 * Answer of registerUser; only success or failure with its message is read.
 */
public class RegisterResponse extends Response {
}
