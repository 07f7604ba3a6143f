/*
 * Lets an applet run JavaScript in its browser page through static methods that share one cached
 * window object. init must be called first, because before it the window is null and eval or call
 * just print a stack trace and return null. Errors are printed, not thrown, so a null result can
 * mean either a JavaScript null or a failure.
 */
package com.jalrinix.components.javascript;

import com.jalrinix.components.log.Logger;

import java.applet.Applet;

import netscape.javascript.JSException;
import netscape.javascript.JSObject;

/** 
 * java和javascript调用工具类
 * 此类使用时用户不需改变就可使用，所有方法均为静态方法
 */
public class JavaScriptTools
{
    
    /**
     * Set only by init; shared by every later eval and call.
     */
    private static JSObject window;
    
	/**
	 * 方法  初始化JavaScriptTools对象
	 * 在使用JavaScriptTools之前必须要调用此方法，否则不能使用
	 * @param  applet 需要转换javascript语句的applet
	 */
    public static void init(Applet applet)
    {
        window = JSObject.getWindow(applet);
    }
    
    /**
	 * 方法 执行自定义的javascript语句
	 * @param  expression 需要执行的javascript语句
	 * @return Object 返回对应的值
	 */
    public static Object eval(String expression)
    {
        try
        {
            return window.eval(expression);
        }
        catch(JSException e)
        {
            Logger.printError("执行javascript脚本" + expression + "时出错：" + e);
            e.printStackTrace();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
	 * 方法 调用javascript方法
	 * @param  functionName javascript方法名称
	 * @param  args 传人参数
	 * @return Object 返回对应的值
	 */
    public static Object call(String functionName, Object args[])
    {
        try
        {
            return window.call(functionName, args);
        }
        catch(JSException e)
        {
            // A missing JavaScript function is detected from the exception text and returns null
            // without any log output.
            if(e.toString().indexOf("No such method") != -1)
                return null;
            Logger.printError("调用javascript方法" + functionName + "时出错：" + e);
            e.printStackTrace();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

}
