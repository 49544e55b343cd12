/*
 * Empty marker interface; implementers gain no methods from it.
 */
package com.yy.yyeva.util;

public interface IELog {
}
