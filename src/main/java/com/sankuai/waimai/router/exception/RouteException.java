/*
 * Unchecked exception created with no message or cause, so only its type tells handlers what went
 * wrong.
 */
package com.sankuai.waimai.router.exception;

public class RouteException extends RuntimeException {

    public RouteException() {
        super();
    }
}
