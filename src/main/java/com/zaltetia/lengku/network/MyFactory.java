/*
 * Lazily creates one SharedApi through MyRetrofit and caches it for later calls.
 */
package com.zaltetia.lengku.network;

public class MyFactory {

	protected static final Object monitor = new Object();
	public static SharedApi sharedSingleton = null;



	// Get a shared service api singleton
	public static SharedApi getSharedSingleton() {
		// The lock stops concurrent first calls from each creating their own service.
		synchronized (monitor) {
			if (sharedSingleton == null) {
				sharedSingleton = MyRetrofit.createService(SharedApi.class);
			}
			return sharedSingleton;
		}
	}

}
