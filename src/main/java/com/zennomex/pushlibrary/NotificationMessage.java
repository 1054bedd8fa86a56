package com.zennomex.pushlibrary;

/**
 * A notification message of a push channel: the channel shows it itself, so the app only learns
 * that one arrived and reloads its messages.
 */
public class NotificationMessage {
}
