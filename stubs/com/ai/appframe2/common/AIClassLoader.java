// Stand-in for the outside framework's application class loader: delegates to the context loader; clearCache starts a fresh loader.
package com.ai.appframe2.common;

public class AIClassLoader extends ClassLoader {
	private static AIClassLoader instance;

	private AIClassLoader(ClassLoader parent) {
		super(parent);
	}

	public static synchronized AIClassLoader getInstance() {
		if (instance == null) {
			ClassLoader parent = Thread.currentThread().getContextClassLoader();
			instance = new AIClassLoader(parent != null ? parent : AIClassLoader.class.getClassLoader());
		}
		return instance;
	}

	public static synchronized void clearCache() {
		instance = null;
	}
}
