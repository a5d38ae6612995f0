/*
 * Java handle to a native vector of long and string pairs, the result type of the WithValue
 * queries of TrieWrapper. Elements cross the boundary as c_pair_long_string objects: add and set
 * pass a pair's raw pointer along with the pair, and get wraps the element pointer that comes
 * back.
 */
package com.lanvino.common.suainterface.jni;

public class c_vector_pair_long_string {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected c_vector_pair_long_string(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(c_vector_pair_long_string obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        TrieWrapper_swigJNI.delete_c_vector_pair_long_string(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public c_vector_pair_long_string() {
    this(TrieWrapper_swigJNI.new_c_vector_pair_long_string__SWIG_0(), true);
  }

  public c_vector_pair_long_string(long n) {
    this(TrieWrapper_swigJNI.new_c_vector_pair_long_string__SWIG_1(n), true);
  }

  public long size() {
    return TrieWrapper_swigJNI.c_vector_pair_long_string_size(swigCPtr, this);
  }

  public long capacity() {
    return TrieWrapper_swigJNI.c_vector_pair_long_string_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    TrieWrapper_swigJNI.c_vector_pair_long_string_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return TrieWrapper_swigJNI.c_vector_pair_long_string_isEmpty(swigCPtr, this);
  }

  public void clear() {
    TrieWrapper_swigJNI.c_vector_pair_long_string_clear(swigCPtr, this);
  }

  /**
   * A null pair is passed as pointer zero through getCPtr.
   */
  public void add(c_pair_long_string x) {
    TrieWrapper_swigJNI.c_vector_pair_long_string_add(swigCPtr, this, c_pair_long_string.getCPtr(x), x);
  }

  /**
   * A zero pointer becomes null; otherwise the element is wrapped with ownership false, so calling
   * delete on it only zeroes its pointer and leaves the element in this vector.
   */
  public c_pair_long_string get(int i) {
    long cPtr = TrieWrapper_swigJNI.c_vector_pair_long_string_get(swigCPtr, this, i);
    return (cPtr == 0) ? null : new c_pair_long_string(cPtr, false);
  }

  public void set(int i, c_pair_long_string val) {
    TrieWrapper_swigJNI.c_vector_pair_long_string_set(swigCPtr, this, i, c_pair_long_string.getCPtr(val), val);
  }

}
