/*
 * Unchecked exception that carries only a caller-supplied message, with no cause.
 */
package com.sankuai.waimai.router.exception;

public class DefaultServiceException extends RuntimeException {
    public DefaultServiceException(String message) {
        super(message);
    }
}
