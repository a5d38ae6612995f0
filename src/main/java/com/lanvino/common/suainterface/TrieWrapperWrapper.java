package com.lanvino.common.suainterface;

import com.lanvino.common.suainterface.jni.TrieWrapper;
import com.lanvino.common.suainterface.jni.c_vector_int;
import com.lanvino.common.suainterface.jni.c_vector_long;
import com.lanvino.common.suainterface.jni.c_vector_pair_long_string;
import com.lanvino.common.suainterface.jni.c_vector_std_string;
import com.lanvino.common.util.Log;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Serializes every trie call through one lock so the native object is never used from two threads
 * at once.
 */
public class TrieWrapperWrapper extends TrieWrapper {
	
	private static final String LOG_TAG = "TrieWrapperWrapper";
	private ReentrantLock mLock;
	
	public TrieWrapperWrapper() {
		mLock = new ReentrantLock();
		Log.d(LOG_TAG, "TrieWrapperWrapper constructor");
	}
	
	@Override
	protected void finalize() {
		try {
			// Waits at most six seconds for an in-flight call, then deletes whether or not the
			// lock was obtained; the lock is never released afterwards.
			mLock.tryLock(6, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			// Delete the native object even if the lock could not be taken
		}
		// Calls delete directly rather than super.finalize, which would call delete as well;
		// delete is idempotent, so a second call is harmless.
		super.delete();
	}
	@Override
	public void set(c_vector_long ids, c_vector_std_string lookupKeys, c_vector_int flags){
		mLock.lock();
		// Any exception is swallowed, so a failed set leaves the caller no signal.
		try {
			super.set(ids, lookupKeys, flags);
		} catch (Exception e) {
			// Errors from the native trie are ignored
		} finally {
			mLock.unlock();
		}
	}
	@Override
	public void clear(){
		mLock.lock();
		try {
			super.clear();
		} finally {
			mLock.unlock();
		}
	}
	@Override
	public c_vector_std_string get(long id, int flag){
		mLock.lock();
		c_vector_std_string temp = null;		
		try {
			// Returns null both when the native side has no entry and when the call throws.
			temp = super.get(id, flag);
		} catch (Exception e) {
			// Errors from the native trie are ignored
		} finally {
			mLock.unlock();
		}
		return temp;
	}
	@Override
	public c_vector_long prefix(String prefix, int flag, int limit){
		mLock.lock();
		c_vector_long temp = null;
		try {
			// A null result here means the call threw, since the base class always wraps the
			// native pointer.
			temp = super.prefix(prefix, flag, limit);
		} catch (Exception e) {
			// Errors from the native trie are ignored
		} finally {
			mLock.unlock();
		}
		return temp;
	}
	@Override
	public c_vector_long prefix(String prefix, int flag){
		mLock.lock();
		try {
			return super.prefix(prefix, flag);
		} finally {
			mLock.unlock();
		}
	}
	@Override
	public c_vector_long lookup(String value, int flag){
		mLock.lock();
		c_vector_long temp = null;
		try {
			temp = super.lookup(value, flag);
		} catch (Exception e) {
			// Errors from the native trie are ignored
		} finally {
			mLock.unlock();
		}
		return temp;
	}
	@Override
	public c_vector_pair_long_string prefixWithValue(String prefix, int flag, int limit){
		mLock.lock();
		c_vector_pair_long_string temp = null;
		try {
			temp = super.prefixWithValue(prefix, flag, limit);
		} catch (Exception e) {
			// Errors from the native trie are ignored
		} finally {
			mLock.unlock();
		}
		return temp;
	}
	@Override
	public c_vector_pair_long_string prefixWithValue(String prefix, int flag){
		mLock.lock();
		try {
			return super.prefixWithValue(prefix, flag);
		} finally {
			mLock.unlock();
		}
	}
	@Override
	public c_vector_pair_long_string lookupWithValue(String value, int flag){
		mLock.lock();
		try {
			return super.lookupWithValue(value, flag);
		} finally {
			mLock.unlock();
		}
	}
	
}
