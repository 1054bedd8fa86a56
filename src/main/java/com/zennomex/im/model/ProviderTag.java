package com.zennomex.im.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the message class a message item provider shows.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {
    /**
     * Read at runtime, since retention is RUNTIME, to match a provider to the message class it
     * shows.
     */
    Class<? extends MessageType> messageType();
}
