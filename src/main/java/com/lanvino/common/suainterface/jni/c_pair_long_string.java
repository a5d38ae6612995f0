/*
 * Java handle to a native pair of a long and a string, read and written through the first and
 * second accessors. Each constructor builds an owned native pair: empty, from two values, or from
 * another pair passed by its pointer. Pairs handed out by c_vector_pair_long_string.get are
 * non-owning, so delete on them only clears the pointer.
 */
package com.lanvino.common.suainterface.jni;

public class c_pair_long_string {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected c_pair_long_string(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Null maps to zero, so the third constructor given null passes a zero pointer to the native
   * side.
   */
  protected static long getCPtr(c_pair_long_string obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        TrieWrapper_swigJNI.delete_c_pair_long_string(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public c_pair_long_string() {
    this(TrieWrapper_swigJNI.new_c_pair_long_string__SWIG_0(), true);
  }

  public c_pair_long_string(long f, String s) {
    this(TrieWrapper_swigJNI.new_c_pair_long_string__SWIG_1(f, s), true);
  }

  public c_pair_long_string(c_pair_long_string p) {
    this(TrieWrapper_swigJNI.new_c_pair_long_string__SWIG_2(c_pair_long_string.getCPtr(p), p), true);
  }

  public void setFirst(long value) {
    TrieWrapper_swigJNI.c_pair_long_string_first_set(swigCPtr, this, value);
  }

  public long getFirst() {
    return TrieWrapper_swigJNI.c_pair_long_string_first_get(swigCPtr, this);
  }

  public void setSecond(String value) {
    TrieWrapper_swigJNI.c_pair_long_string_second_set(swigCPtr, this, value);
  }

  public String getSecond() {
    return TrieWrapper_swigJNI.c_pair_long_string_second_get(swigCPtr, this);
  }

}
