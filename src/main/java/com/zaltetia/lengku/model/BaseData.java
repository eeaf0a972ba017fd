/*
 * Minimal response model that carries only an integer status code; CommonObserver's type parameter
 * is bounded by it.
 */
package com.zaltetia.lengku.model;

public class BaseData {
	public int code;
}
