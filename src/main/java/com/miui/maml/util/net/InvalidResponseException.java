/*
 * Checked exception that carries only a message; no constructor takes a cause.
 */
package com.miui.maml.util.net;

public class InvalidResponseException extends Exception {
    public InvalidResponseException(String msgString) {
        super(msgString);
    }
}
