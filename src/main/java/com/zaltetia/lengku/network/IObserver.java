/*
 * Hook contract that CommonObserver implements, with one method for each RxJava callback on
 * BaseData responses.
 */
package com.zaltetia.lengku.network;

import com.zaltetia.lengku.model.BaseData;

import io.reactivex.disposables.Disposable;

public interface IObserver<T extends BaseData> {

	void doOnSubscribe(Disposable d);

	void doOnNext(T data);

	void doOnError(Throwable e);

	void doOnComplete();

}
