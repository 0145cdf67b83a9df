// Stand-in for the outside framework's checked application exception.
package com.ai.appframe2.common;

public class AIException extends Exception {
    public AIException(String message) {
        super(message);
    }

    public AIException(String message, Throwable cause) {
        super(message, cause);
    }
}
