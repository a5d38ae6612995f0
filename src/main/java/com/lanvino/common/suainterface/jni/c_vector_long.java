/*
 * Java handle to a native vector of longs, the type TrieWrapper.set takes for ids and that its
 * prefix and lookup queries return. Each method forwards the stored pointer and this object to
 * TrieWrapper_swigJNI, so reads and writes act on native memory. Vectors built here or returned by
 * those TrieWrapper queries own their native memory and free it in delete.
 */
package com.lanvino.common.suainterface.jni;

public class c_vector_long {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected c_vector_long(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(c_vector_long obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        TrieWrapper_swigJNI.delete_c_vector_long(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public c_vector_long() {
    this(TrieWrapper_swigJNI.new_c_vector_long__SWIG_0(), true);
  }

  public c_vector_long(long n) {
    this(TrieWrapper_swigJNI.new_c_vector_long__SWIG_1(n), true);
  }

  public long size() {
    return TrieWrapper_swigJNI.c_vector_long_size(swigCPtr, this);
  }

  public long capacity() {
    return TrieWrapper_swigJNI.c_vector_long_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    TrieWrapper_swigJNI.c_vector_long_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return TrieWrapper_swigJNI.c_vector_long_isEmpty(swigCPtr, this);
  }

  public void clear() {
    TrieWrapper_swigJNI.c_vector_long_clear(swigCPtr, this);
  }

  public void add(long x) {
    TrieWrapper_swigJNI.c_vector_long_add(swigCPtr, this, x);
  }

  public long get(int i) {
    return TrieWrapper_swigJNI.c_vector_long_get(swigCPtr, this, i);
  }

  public void set(int i, long val) {
    TrieWrapper_swigJNI.c_vector_long_set(swigCPtr, this, i, val);
  }

  /**
   * Hands the caller's array to the native side to fill, so the array is allocated in Java and
   * passed in rather than returned.
   */
  public void getArray(long[] ret) {
    TrieWrapper_swigJNI.c_vector_long_getArray(swigCPtr, this, ret);
  }

}
