/*
 * Wraps android.util.Log behind a global on/off switch and a minimum level: a message at level L
 * prints only if logOn is true and logLevel <= L. The module-based methods all go through log,
 * which builds a tag from a fixed prefix, the module name and the target's simple class name. It
 * formats the message as [method] text, with optional String.format arguments. info(tag, msg)
 * skips tag building but obeys the same switch and level.
 */
package com.briritix.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * 
 * 全局日志打印封装类。
 * 封装了调试日志信息各级别为VERBOSE、DEBUG、INFO、WARN、ERROR。默认日志开关打开，默认日志级别为INFO以上的。
 * 支持对日志输出进行全局开关设置和输出级别设置
 **/
public final class Logger {
	
	private Logger() {
	}
	
	/**
	 * Prefix for every built tag; it is also the module part for any module without its own case.
	 */
	private static final String JABBER_MODULE_TAG = "JABBER";

	/** 日志级别: LEVEL_VERBOSE */
    public static final int LEVEL_VERBOSE = 0;
	/** 日志级别: LEVEL_DEBUG */
    public static final int LEVEL_DEBUG = 1;
	/** 日志级别: LEVEL_INFO */
	public static final int LEVEL_INFO = 2;
	/** 日志级别: LEVEL_WARNING */
    public static final int LEVEL_WARNING = 3;
	/** 日志级别: LEVEL_ERROR */
	public static final int LEVEL_ERROR = 4;
	
	/** 日志开关：默认为打开 */
	public static boolean logOn = true;
	
	/** 输出日志级别：默认为INFO以上级别，含INFO\WARN\ERROR */
	public static int logLevel = Logger.LEVEL_INFO;
	
	/**
	 * 设置全局日志开关
	 * */
	public static void setIsLogOn(boolean isOn){
		logOn = isOn;
	}
	
	/**
	 * set output log message level
	 * */
	public static void setLogLevel(int level){
		// Values outside 0..4 are ignored and the previous level kept, so setLogLevel(7) leaves
		// INFO in place.
		if (level <= LEVEL_ERROR && level >= LEVEL_VERBOSE){
			logLevel = level;
		}
	}
	
	/**
	 * Gives the same answer as isLoggable(LEVEL_INFO).
	 */
	private static boolean isInfoLoggable(){
		if (!logOn || logLevel > LEVEL_INFO){
			return false;
		}else{
			return true;
		}
	}
	
	/**
	 * output info level log message
	 * @param tag
	 * @param msg
	 * @return
	 * if log level is higher than info level, just do nothing, then return -1 immediately.
	 */
	public static int info(String tag, String msg){
		// -1 marks a suppressed message; otherwise the value is whatever Log.i returns, which is
		// the number of bytes written.
		int ret = -1;
		if (isInfoLoggable()) {
			ret = Log.i(tag, msg);
		}
		return ret;
	}
	
	/**
	 * With module LOGGER_IM and a target of class MainActivity, the tag is JABBER.IM.MainActivity.
	 * LOGGER_JABBER has no case and falls to default, giving JABBER.JABBER.MainActivity. A Class
	 * target contributes that class's name, any other object its runtime class. target must not be
	 * null.
	 */
	private static String getTag(LoggerModule module, Object target){
		StringBuffer tagBuffer = new StringBuffer(JABBER_MODULE_TAG);
        tagBuffer.append('.');
        switch (module) {
            case LOGGER_IM:               
                tagBuffer.append(IM_MODULE_TAG);           
                break;
            case LOGGER_TELEPHONY:               
                tagBuffer.append(TELEPHONY_MODULE_TAG);           
                break;
            case LOGGER_LIFECYCLE:               
                tagBuffer.append(LIFECYCLE_MODULE_TAG);           
                break;
            case LOGGER_CONTACT:               
                tagBuffer.append(CONTACT_MODULE_TAG);           
                break;
            case LOGGER_PRESENCE:               
                tagBuffer.append(PRESENCE_MODULE_TAG);           
                break;
            case LOGGER_VVM:               
                tagBuffer.append(VVM_MODULE_TAG);           
                break;
            case LOGGER_RECENT:               
                tagBuffer.append(RECENT_MODULE_TAG);           
                break;
            case LOGGER_TIME:               
                tagBuffer.append(TIME_MODULE_TAG);           
                break;
            case LOGGER_IP_ADDR:               
                tagBuffer.append(IP_ADDR_MODULE_TAG);           
                break;
            case LOGGER_CPU_ALARM:               
                tagBuffer.append(CPU_ALARM_TAG);           
                break;
            case LOGGER_NOTIFICATION:               
                tagBuffer.append(NOTIFICATION_TAG);           
                break;
            case LOGGER_AUTOUPDATE:               
                tagBuffer.append(AUTOUPDATE_TAG);           
                break;
            default: 
            	tagBuffer.append(JABBER_MODULE_TAG);
            	break;
        }
        tagBuffer.append('.');
        if (target instanceof Class<?>) {
            tagBuffer.append(((Class<?>)target).getSimpleName());
        } else {
            tagBuffer.append(target.getClass().getSimpleName());
        }
        return tagBuffer.toString();
	}
	
	private static void log(int level, LoggerModule module, Object target,
			  String methodName, String msg, Object... args){
		if(isLoggable(level)){
			String tag = getTag(module, target);
			// The tab becomes part of the tag handed to Log, so tag filters must include it.
			tag = "\t" + tag;
			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append('[');
			stringBuffer.append(methodName);
			stringBuffer.append("] ");
			if(!TextUtils.isEmpty(msg)){
				// Without args, msg is appended as is, so a literal % needs no escaping. With
				// args, a bad format string is printed to stderr and only "[method] " is logged.
				if(args == null || args.length == 0){
					stringBuffer.append(msg);
				}else{
					try {
						stringBuffer.append(String.format(msg, args));
					} catch (Exception exception) {
						exception.printStackTrace();
					}
				}
				
			}
			
			switch(level){
			case LEVEL_VERBOSE:
				Log.v(tag, stringBuffer.toString());
				break;
			case LEVEL_DEBUG:
				Log.d(tag, stringBuffer.toString());
				break;
			case LEVEL_INFO:
				Log.i(tag, stringBuffer.toString());
				break;
			case LEVEL_WARNING:
				Log.w(tag, stringBuffer.toString());
				break;
			case LEVEL_ERROR:
				Log.e(tag, stringBuffer.toString());
				break;
			}
		}
	}

	public static void verbose(LoggerModule module, Object target, String
			method, String msg, Object... args){
		log(LEVEL_VERBOSE, module, target , method, msg , args);
	}
	
	public static void info(LoggerModule module, Object target, String
			method, String msg, Object... args){
		log(LEVEL_INFO, module, target , method, msg , args);
	}
	
	public static void debug(LoggerModule module, Object target, String
			method, String msg, Object... args){
		log(LEVEL_DEBUG, module, target , method, msg , args);
	}
	
	public static void warn(LoggerModule module, Object target, String
			method, String msg, Object... args){
		log(LEVEL_WARNING, module, target , method, msg , args);
	}
	
	public static void error(LoggerModule module, Object target, String
			method, String msg, Object... args){
		log(LEVEL_ERROR, module, target , method, msg , args);
	}
	
	/**
	 * With logOn true and logLevel INFO (2), DEBUG (1) fails because 2 > 1, while WARNING (3)
	 * passes.
	 */
	public static boolean isLoggable(int level){
		return logOn && logLevel <= level;
	}
	
	/**
	 * Unlike the one-argument form, this checks the platform's per-tag setting and ignores logOn
	 * and logLevel. level must use Log's constants, not this class's.
	 */
	public static boolean isLoggable(String tag, int level) {
		return Log.isLoggable(tag, level);
	}
	
	////////////////////****for logger module.***///////////////////
	public static final String IM_MODULE_TAG = "IM";
	private static final String TELEPHONY_MODULE_TAG = "TELEPHONY";
	private static final String LIFECYCLE_MODULE_TAG = "LIFECYCLE";
	private static final String CONTACT_MODULE_TAG = "CONTACT";
	private static final String PRESENCE_MODULE_TAG = "PRESENCE";
	private static final String VVM_MODULE_TAG = "VVM";
	private static final String RECENT_MODULE_TAG = "RECENT";
	private static final String TIME_MODULE_TAG = "TIME";
	private static final String IP_ADDR_MODULE_TAG = "IP_ADDR";
	private static final String CPU_ALARM_TAG = "CPU_WAKEUP_ALARM";
	private static final String NOTIFICATION_TAG = "NOTIFICATION";
	private static final String AUTOUPDATE_TAG = "AUTOUPDATE";
	
    /**
     * Every constant except LOGGER_JABBER has its own case in getTag.
     */
    public enum LoggerModule {
        LOGGER_IM,        
        LOGGER_LIFECYCLE,
        LOGGER_TELEPHONY,
        LOGGER_VVM,
        LOGGER_RECENT,
        LOGGER_CONTACT,
        LOGGER_PRESENCE,
        LOGGER_JABBER,
        LOGGER_AUTOUPDATE,
        LOGGER_TIME,
        LOGGER_IP_ADDR,
        LOGGER_CPU_ALARM,
        LOGGER_NOTIFICATION;
    }    
}
