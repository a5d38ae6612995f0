/*
 * Java handle to a native trie: set loads vectors of ids, lookup keys and flags, and the query
 * methods return their matches as native vectors. Each call passes the stored pointer and this
 * object to TrieWrapper_swigJNI, and vector arguments go across both as raw pointers and as the
 * Java objects. Results of prefix, lookup and the WithValue queries are wrapped as owning vectors,
 * while get returns a non-owning vector or null.
 */
package com.lanvino.common.suainterface.jni;

public class TrieWrapper {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected TrieWrapper(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TrieWrapper obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        TrieWrapper_swigJNI.delete_TrieWrapper(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public TrieWrapper() {
    this(TrieWrapper_swigJNI.new_TrieWrapper(), true);
  }

  public void set(c_vector_long ids, c_vector_std_string lookupKeys, c_vector_int flags) {
    TrieWrapper_swigJNI.TrieWrapper_set(swigCPtr, this, c_vector_long.getCPtr(ids), ids, c_vector_std_string.getCPtr(lookupKeys), lookupKeys, c_vector_int.getCPtr(flags), flags);
  }

  public void clear() {
    TrieWrapper_swigJNI.TrieWrapper_clear(swigCPtr, this);
  }

  /**
   * A zero pointer from the native side becomes null; otherwise the vector is wrapped with
   * ownership false, so calling delete on the result never frees the native vector.
   */
  public c_vector_std_string get(long id, int flag) {
    long cPtr = TrieWrapper_swigJNI.TrieWrapper_get(swigCPtr, this, id, flag);
    return (cPtr == 0) ? null : new c_vector_std_string(cPtr, false);
  }

  public c_vector_long prefix(String prefix, int flag, int limit) {
    // The returned vector owns its native memory; the caller frees it with delete or leaves it to
    // finalization.
    return new c_vector_long(TrieWrapper_swigJNI.TrieWrapper_prefix__SWIG_0(swigCPtr, this, prefix, flag, limit), true);
  }

  public c_vector_long prefix(String prefix, int flag) {
    return new c_vector_long(TrieWrapper_swigJNI.TrieWrapper_prefix__SWIG_1(swigCPtr, this, prefix, flag), true);
  }

  public c_vector_long lookup(String value, int flag) {
    return new c_vector_long(TrieWrapper_swigJNI.TrieWrapper_lookup(swigCPtr, this, value, flag), true);
  }

  public c_vector_pair_long_string prefixWithValue(String prefix, int flag, int limit) {
    return new c_vector_pair_long_string(TrieWrapper_swigJNI.TrieWrapper_prefixWithValue__SWIG_0(swigCPtr, this, prefix, flag, limit), true);
  }

  public c_vector_pair_long_string prefixWithValue(String prefix, int flag) {
    return new c_vector_pair_long_string(TrieWrapper_swigJNI.TrieWrapper_prefixWithValue__SWIG_1(swigCPtr, this, prefix, flag), true);
  }

  public c_vector_pair_long_string lookupWithValue(String value, int flag) {
    return new c_vector_pair_long_string(TrieWrapper_swigJNI.TrieWrapper_lookupWithValue(swigCPtr, this, value, flag), true);
  }

}
