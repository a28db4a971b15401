/*
 * Reaches java.awt.Desktop only through reflection, so this class loads and runs even where that
 * class is absent. getClass turns a missing class into null, and isDesktopSupported uses that to
 * answer false. browse looks up the shared Desktop instance and calls its browse method with the
 * URI. The two invoke helpers look up public methods by name and parameter types, and uriClass
 * keeps the URI class after the first browse.
 */
package org.zenvirex.viewer.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;

public class Util {
    public static boolean isDesktopSupported() throws SecurityException,
            IllegalArgumentException, NoSuchMethodException,
            IllegalAccessException, InvocationTargetException {
        Class cls = getClass("java.awt.Desktop");
        if (cls != null) {
            // A null type array given to getMethod selects the no-argument method, and the
            // returned Boolean is unboxed into the result.
            return (Boolean) invokeStaticMethod(cls, "isDesktopSupported",
                    null, null);
        }
        return false;
    }

    public static void browse(URI uri) throws SecurityException,
            IllegalArgumentException, NoSuchMethodException,
            IllegalAccessException, InvocationTargetException {
        // Unlike isDesktopSupported, this does not check for a null class, so it relies on the
        // caller having confirmed desktop support first.
        Object obj = invokeStaticMethod(getClass("java.awt.Desktop"),
                "getDesktop", null, null);
        // uriClass is filled on the first call and reused on later calls.
        invokeMethod(obj, "browse", new Class[] { (uriClass == null) ? (uriClass =
                classForName("java.net.URI"))
                : uriClass }, new Object[] {
                uri });
    }
    
    public static Class getClass(String name){
        Class cl;
        try{
            cl=Class.forName(name);
        }
        catch(ClassNotFoundException e){
            cl=null;
        }
        return cl;
    }
    
    public static boolean existClass(String name){
        return getClass(name)!=null;
    }
    
    public static Object invokeStaticMethod(Class cls,String name,Class[] types,Object[] args)
    throws SecurityException,NoSuchMethodException,IllegalArgumentException,
            IllegalAccessException,InvocationTargetException{
        Method method=cls.getMethod(name,types);
        return method.invoke(null,args);
    }
    public static Object invokeMethod(Object obj,String name,Class[] types,Object[] args)
    throws SecurityException,NoSuchMethodException,IllegalArgumentException,
            IllegalAccessException,InvocationTargetException{
        Method method=obj.getClass().getMethod(name,types);
        return method.invoke(obj,args);
    }
    
    static Class uriClass;
    
    static Class classForName(String name){
        try{
            return Class.forName(name);
        }
        catch(ClassNotFoundException x){
            // A missing class here becomes an unchecked error that keeps the original exception as
            // its cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(x);
        }
    }
}
