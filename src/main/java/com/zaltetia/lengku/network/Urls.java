/*
 * Holds the fixed production base URL for the backend.
 */
package com.zaltetia.lengku.network;

/**
 * 只维护静态的url
 */
public interface Urls {
	String BASE_URL = "https://api.coldstore.example";//生产环境
}
