/*
 * Java handle to a native vector of strings, used for the lookup keys of TrieWrapper.set and for
 * the result of TrieWrapper.get. Strings go in and come out as Java String values, so get hands
 * back a String rather than a handle into the vector. Each method passes the stored pointer and
 * this object to TrieWrapper_swigJNI.
 */
package com.lanvino.common.suainterface.jni;

public class c_vector_std_string {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * Pass cMemoryOwn false for a vector the native side keeps, as TrieWrapper.get does, so delete
   * leaves it in place.
   */
  protected c_vector_std_string(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(c_vector_std_string obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        TrieWrapper_swigJNI.delete_c_vector_std_string(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public c_vector_std_string() {
    this(TrieWrapper_swigJNI.new_c_vector_std_string__SWIG_0(), true);
  }

  public c_vector_std_string(long n) {
    this(TrieWrapper_swigJNI.new_c_vector_std_string__SWIG_1(n), true);
  }

  public long size() {
    return TrieWrapper_swigJNI.c_vector_std_string_size(swigCPtr, this);
  }

  public long capacity() {
    return TrieWrapper_swigJNI.c_vector_std_string_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    TrieWrapper_swigJNI.c_vector_std_string_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return TrieWrapper_swigJNI.c_vector_std_string_isEmpty(swigCPtr, this);
  }

  public void clear() {
    TrieWrapper_swigJNI.c_vector_std_string_clear(swigCPtr, this);
  }

  public void add(String x) {
    TrieWrapper_swigJNI.c_vector_std_string_add(swigCPtr, this, x);
  }

  public String get(int i) {
    return TrieWrapper_swigJNI.c_vector_std_string_get(swigCPtr, this, i);
  }

  public void set(int i, String val) {
    TrieWrapper_swigJNI.c_vector_std_string_set(swigCPtr, this, i, val);
  }

}
