/*
 * Declares five logging calls, from error down to debug, that a concrete logger must implement.
 * One error call also takes an exception.
 */
package com.jaldeto.french.log;

/**
 * LOG出力のインタフェイト
 *
 */
public abstract class BaseLogger {
	
	public abstract void error(String msg);
	
	public abstract void error(String msg, Exception e);
	
	public abstract void warn(String msg);
	
	public abstract void info(String msg);
	
	public abstract void debug(String msg);
}
