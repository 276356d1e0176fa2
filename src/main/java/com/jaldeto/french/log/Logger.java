/*
 * Forwards messages to android.util.Log at the matching level, tagging each with the full class
 * name given at construction. getLogger returns a new instance on every call, so nothing is shared
 * between callers.
 */
package com.jaldeto.french.log;

import android.util.Log;

/**
 * android LOGを出力する。API{@link Log}
 *
 */
public class Logger extends BaseLogger{
	private Class<?> mclass;
	
	public Logger(Class<?> cls){
		mclass = cls;
	}
	
	public static Logger getLogger(Class<?> cls){
		return new Logger(cls);
	}
	
	@Override
	public void error(String msg) {
		Log.e(mclass.getName(), msg);
		
	}

	@Override
	public void error(String msg, Exception e) {
		Log.e(mclass.getName(), msg, e);
		
	}



	@Override
	public void warn(String msg) {
		Log.w(mclass.getName(), msg);
		
	}

	@Override
	public void info(String msg) {
		Log.i(mclass.getName(), msg);
	}

	/**
	 * android LOGを出力する。（Debugに備え）
	 */
	@Override
	public void debug(String msg) {
		Log.d(mclass.getName(), msg);
		
	}

}
