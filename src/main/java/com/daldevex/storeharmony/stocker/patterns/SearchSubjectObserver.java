/*
 * Keeps one process-wide list of observers and calls update on each, in the order they were
 * attached.
 */
package com.daldevex.storeharmony.stocker.patterns;

import com.daldevex.storeharmony.stocker.interfaces.WeakObserverImpl;

import java.util.ArrayList;
import java.util.List;

public class SearchSubjectObserver {
	
	private static  List<WeakObserverImpl> observers = new ArrayList<WeakObserverImpl>()  ;


			
	
	/**
	 * Duplicates are kept and nothing removes entries, so an observer attached twice is updated
	 * twice.
	 */
	public static void attach(WeakObserverImpl observer){
		observers.add(observer);		
	}
	
	public static void notifyAllObservers(){		
		for (WeakObserverImpl observer : observers) {
			observer.update();
		}
		
		
	}

}
