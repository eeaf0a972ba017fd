/*
 * Base RxJava observer for BaseData responses: each Observer callback forwards to a matching doOn*
 * hook that subclasses can override. Subscribing registers the Disposable with the owning
 * BaseActivity, and next, error and completion each hide that activity's wait dialog. Errors are
 * sorted by exception type: a timeout gets a toast, an HTTP failure shows the exception message, a
 * connection failure shows a network toast, and parse or unknown errors are only printed.
 */
package com.zaltetia.lengku.network;

import android.widget.Toast;

import com.zaltetia.lengku.base.BaseActivity;
import com.zaltetia.lengku.model.BaseData;
import com.google.gson.JsonParseException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * Observer<br/>
 * <p>
 * 订阅的生命周期<br/>
 * 订阅之后执行doOnSubscribe<br/>
 * 事件的开始doOnNext后doOnError<br/>
 * 事件完成执行doOnComplete
 */
public abstract class CommonObserver<T extends BaseData> implements
		Observer<T>, IObserver<T> {
	/**
	 * Must be non-null before subscribing, because doOnSubscribe calls addSubscription on it
	 * unguarded, while the other hooks check for null.
	 */
	private final BaseActivity mContext;

	public CommonObserver(BaseActivity baseActivity) {
		mContext = baseActivity;
	}

	@Override
	public void onSubscribe(Disposable d) {
		doOnSubscribe(d);
	}

	@Override
	public void doOnSubscribe(Disposable d) {
		/**
		 * 注册到subscription到BaseActivity进行统一管理 以此进行取消网络请求到操作
		 */
		mContext.addSubscription(d);
	}

	@Override
	public void onNext(T data) {
		doOnNext(data);
	}

	@Override
	public void onError(Throwable e) {
		doOnError(e);
	}

	@Override
	public void onComplete() {
		doOnComplete();
	}

	@Override
	public void doOnComplete() {
		if(mContext != null) {
			mContext.hideWaitDialog();
		}
	}

	@Override
	public void doOnNext(T data) {
		if(mContext != null) {
			mContext.hideWaitDialog();
		}
	}

	@Override
	public void doOnError(Throwable e) {
		if(mContext != null) {
			mContext.hideWaitDialog();
		}
		// The checks run in this order and only the first match runs, so parse errors never reach
		// a toast and only print their stack trace.
		if(e instanceof SocketTimeoutException) {
			/** 网络超时 **/
			e.printStackTrace();
			Toast.makeText(mContext, "请求超时！", Toast.LENGTH_SHORT).show();
		}else if(e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
			/** 解析错误 **/
			e.printStackTrace();
		}else if(e instanceof HttpException) {
			/** Http错误 **/
			Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
		}else if(e instanceof ConnectException || e instanceof UnknownHostException) {
			/** 连接错误 **/
			e.printStackTrace();
			Toast.makeText(mContext, "请检查网络！", Toast.LENGTH_SHORT).show();
		}else {
			/** 未知错误 **/
			e.printStackTrace();
		}
	}

}
