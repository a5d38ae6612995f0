/*
 * Java handle to a native vector of ints, the type TrieWrapper.set takes for its flags. Every
 * method forwards the stored pointer and this object to TrieWrapper_swigJNI, so reads, writes and
 * resizing act directly on native memory with no Java copy. Both public constructors create an
 * owned native vector, the second passing the count n through.
 */
package com.lanvino.common.suainterface.jni;

public class c_vector_int {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected c_vector_int(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(c_vector_int obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees native memory only when owned, then zeroes the pointer, so a repeated call does nothing.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        TrieWrapper_swigJNI.delete_c_vector_int(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public c_vector_int() {
    this(TrieWrapper_swigJNI.new_c_vector_int__SWIG_0(), true);
  }

  public c_vector_int(long n) {
    this(TrieWrapper_swigJNI.new_c_vector_int__SWIG_1(n), true);
  }

  public long size() {
    return TrieWrapper_swigJNI.c_vector_int_size(swigCPtr, this);
  }

  public long capacity() {
    return TrieWrapper_swigJNI.c_vector_int_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    TrieWrapper_swigJNI.c_vector_int_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return TrieWrapper_swigJNI.c_vector_int_isEmpty(swigCPtr, this);
  }

  public void clear() {
    TrieWrapper_swigJNI.c_vector_int_clear(swigCPtr, this);
  }

  public void add(int x) {
    TrieWrapper_swigJNI.c_vector_int_add(swigCPtr, this, x);
  }

  public int get(int i) {
    return TrieWrapper_swigJNI.c_vector_int_get(swigCPtr, this, i);
  }

  public void set(int i, int val) {
    TrieWrapper_swigJNI.c_vector_int_set(swigCPtr, this, i, val);
  }

}
