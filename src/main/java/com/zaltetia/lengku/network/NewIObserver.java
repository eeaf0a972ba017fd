/*
 * Hook contract that NewCommonObserver implements, matching IObserver but bounded by NewBaseData
 * responses.
 */
package com.zaltetia.lengku.network;

import com.zaltetia.lengku.model.NewBaseData;

import io.reactivex.disposables.Disposable;

public interface NewIObserver<T extends NewBaseData> {

	void doOnSubscribe(Disposable d);

	void doOnNext(T data);

	void doOnError(Throwable e);

	void doOnComplete();

}
