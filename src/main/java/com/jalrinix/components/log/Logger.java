package com.jalrinix.components.log;

import com.jalrinix.components.utils.DateUtils;

import java.util.Date;

/**
 * 类  输出日志的工具类
 * 直接调用工具类中相应的方法，即可将日志输出到控制台
 */
public class Logger
{

    private Logger()
    {
    }

    // 日志级别
    // 3为DEBUG
    // 2为INFO
    // 1为ERROR
    public static int logLevel = 1;

    
    /**
	 * 方法 输出debug日志
	 * @param message 需要输出到控制台的值
	 */
    public static void printDebug(String message)
    {
        // Levels are cumulative: a message prints when logLevel is at least its level, so the
        // default of 1 shows only errors.
        if(logLevel >= 3)
            printMessage(DateUtils.formatDateTime(new Date()) + " [DEUBG] " + message);
    }

    /**
	 * 方法 输出info日志
	 * @param message 需要输出到控制台的值
	 */
    public static void printInfo(String message)
    {
        if(logLevel >= 2)
            printMessage(DateUtils.formatDateTime(new Date()) + " [INFO] " + message);
    }

    /**
	 * 方法 输出error日志
	 * @param message 需要输出到控制台的值
	 */
    public static void printError(String message)
    {
        // A logLevel of 0 or below silences even errors.
        if(logLevel >= 1)
            printMessage(DateUtils.formatDateTime(new Date()) + " [ERROR] " + message);
    }

    public static void printMessage(String message)
    {
        System.out.println(message);
    }
}
