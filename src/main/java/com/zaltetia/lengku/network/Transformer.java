/*
 * Shared operator that moves a request onto the io scheduler and its results onto the main thread,
 * and can show a wait dialog.
 */
package com.zaltetia.lengku.network;

import com.zaltetia.lengku.base.BaseActivity;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class Transformer {
	/**
	 * 统一线程处理
	 */
	public static <T> ObservableTransformer<T, T> switchSchedulers(final BaseActivity context, final boolean isShowDialog) {
		// The later subscribeOn(mainThread) runs the subscribe step, and so showWaitDialog, on the
		// UI thread, while the earlier io one, nearer the source, still decides where the request
		// itself runs.
		return upstream -> upstream
				.subscribeOn(Schedulers.io())
				.doOnSubscribe(disposable -> {
					if (isShowDialog){
						context.showWaitDialog();
					}
				})
				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread());
	}
}
