/*
 * Calls a method by name on a target object through reflection, either as soon as the handler's
 * thread reaches it or after a delay. Both paths end in the same Handler: immediate calls post a
 * message directly, while delayed calls schedule a TimerTask on a shared Timer thread, which posts
 * the message when it is due. Delayed calls get an id from a static counter and are kept in a map
 * so they can be cancelled; the handler removes the entry and checks the cancelled flag before
 * invoking. The Handler is bound to the Looper of whichever thread first calls GetInstance, and
 * every call runs on that thread.
 */
package com.tencent.gameCenter.tools;

import android.os.Handler;
import android.os.Message;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

// 由于实现NSTimer，因此内部使用Handler
// 当某线程没有准备Looper时，并不能在当前线程使用Handler
// 说明：也可以在handler中直接做Timer的任务
public class GCMethodUtils
{
	
	/**
	 * One pending call; isCancelled lets the handler skip a call whose message was already queued
	 * when it was cancelled.
	 */
	private static class CallMethod
	{
		public Object target;
		public String selector;
		public Object arg;
		public boolean isCancelled;
		/**
		 * Stays 0 for immediate calls; since numbering starts at 1, the handler's map removal for
		 * them finds nothing.
		 */
		public int id;
	}
	
	private static int sSequenceID = 0;
	
	public static void performSelector(Object target, String selector)
	{		
		performSelector(target, selector, null);
	}
	
	
	public static void performSelector(Object target, String selector, Object arg)
	{
		final CallMethod methodObj = new CallMethod();    
		methodObj.target = target;
		methodObj.selector = selector;
		methodObj.arg = arg;		
		methodObj.isCancelled = false;
	    // Immediate calls get no id and no map entry, so they cannot be cancelled.
	    final Message msg = new Message();
	    msg.obj = methodObj;	    
	    GetInstance().m_callHandler.sendMessage(msg);		
	}
	
	public static int sPerformSelector(Object target, String selector, float delayTime) {
		return GetInstance().performSelector(target, selector, null, delayTime);
	}
	
	public static int sPerformSelector(Object target, String selector, Object arg, float delayTime) {
		return GetInstance().performSelector(target, selector, arg, delayTime);	
	}
	
	public static void sCancelPerformSelector(int callMethodID){
		GetInstance().CancelPerformSelector(callMethodID);
	}
	
	// 构造NSTimer
	public int performSelector(Object target, String selector, Object arg, float delayTime) 
	{    
		final CallMethod methodObj = new CallMethod();    
		methodObj.target = target;
		methodObj.selector = selector;
		methodObj.arg = arg;
		methodObj.isCancelled = false;
		
		final CallMethodTimerTask task = new CallMethodTimerTask(methodObj);
		if(m_timer == null)
		{
			m_timer = new Timer();
		}
		// The first id is 1; for example, the third delayed call returns 3.
		sSequenceID++;
		methodObj.id = sSequenceID;
		// The entry is removed when the call runs or is cancelled.
		m_MethodHashMap.put(sSequenceID, task);
		// The delay in seconds is converted to milliseconds and truncated: 0.25 gives 250 ms and
		// 0.0005 gives 0.
		m_timer.schedule(task, (long)(delayTime * 1000));			
		return sSequenceID;
	}
	
	// 取消NSTimer
	public boolean CancelPerformSelector(int callMethodID) 
	{
		boolean cancelled = false;
		// An unknown id, or one whose call has already run or been cancelled, returns false.
		if(m_MethodHashMap.containsKey(callMethodID))
		{
			CallMethodTimerTask task = m_MethodHashMap.remove(callMethodID);
			// The flag is set first so that, if the timer has already fired and the message is
			// queued, the handler still skips the call; in that case task.cancel returns false.
			task.m_methodObj.isCancelled = true;
			cancelled = task.cancel();
		}
		return cancelled;
	}
	
	public static GCMethodUtils GetInstance()
	{
		if(sInstance == null)
		{
			sInstance = new GCMethodUtils();
		}
		return sInstance;
	}
	
	
	///////////////////////////////////////////////
	// 为了实现NSTimer，internal Class 
	private class CallMethodTimerTask extends TimerTask{
		private CallMethod m_methodObj = null;
		public CallMethodTimerTask(CallMethod methodObj)
		{
			m_methodObj = methodObj;
		}
		@Override
		public void run(){
			final Message msg = new Message();
			msg.obj = m_methodObj;
		    // This runs on the Timer thread and only posts the message; the reflective call
		    // happens on the handler's thread.
		    GCMethodUtils.GetInstance().m_callHandler.sendMessage(msg);
		}
	}
	
	// 为了实现NSTimer
	public GCMethodUtils(){
		m_timer = null;
		m_MethodHashMap = new HashMap<Integer, CallMethodTimerTask>();
	}
	private Timer m_timer = null;
	private static GCMethodUtils sInstance = null;
	private HashMap<Integer, CallMethodTimerTask> m_MethodHashMap;
	
	// 为了实现performSelector
	private Handler m_callHandler = new Handler()
	{		
		
		@Override
		public void handleMessage(Message msg)
		{
			
			CallMethod methodObj = (CallMethod)(msg.obj);
			// Once the entry is removed here, CancelPerformSelector can no longer find this id.
			m_MethodHashMap.remove(methodObj.id);
			if(!methodObj.isCancelled)
			{
				Class<?> cls = methodObj.target.getClass();
				try
				{					
					Method method = null;
					if(methodObj.arg != null)
					{
						// The lookup uses the argument's exact runtime class and only the target's
						// own class, so a method whose parameter is a supertype or a primitive
						// (for example, int given an Integer) is not found.
						method = cls.getDeclaredMethod(methodObj.selector, new Class[]{ methodObj.arg.getClass() });							
						// Makes private methods callable.
						method.setAccessible(true);					
						method.invoke(methodObj.target, methodObj.arg);
					}
					else
					{
						try
						{
							method = cls.getDeclaredMethod(methodObj.selector);
						}
						catch(NoSuchMethodException e)
						{
							// The no-argument lookup falls back only to the direct superclass and
							// goes no higher.
							cls = cls.getSuperclass();
							if(cls != null)
							{
								method = cls.getDeclaredMethod(methodObj.selector);
							}
						}
						method.setAccessible(true);					
						method.invoke(methodObj.target);
					} 				
				}
				catch(NoSuchMethodException e)
				{
					GCLog.e("GCMethodUtils", "can't find method:" + methodObj.selector);
					e.printStackTrace();
				}
				catch(IllegalArgumentException e)
				{
					GCLog.e("GCMethodUtils", "can't call method:" + methodObj.selector + "(IllegalArgumentException)");
					e.printStackTrace();
				}
				catch(IllegalAccessException e)
				{
					GCLog.e("GCMethodUtils", "can't call method:" + methodObj.selector + "(IllegalAccessException)");
					e.printStackTrace();
				}
				catch(InvocationTargetException e)
				{
					// Exceptions thrown inside the called method arrive wrapped here; they are
					// logged and not rethrown.
					GCLog.e("GCMethodUtils", "can't call method:" + methodObj.selector + "(InvocationTargetException)");
					e.printStackTrace();
				}
				
			}
		}			
	};	
}
