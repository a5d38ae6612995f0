package com.lanvino.common.suainterface.jni;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Stand-in for the JNI entry points of the native trie library (libcpcmarisav7), which cannot be
 * had; the work is done here in Java. The "pointers" the wrappers hold are handles into a table of
 * Java objects: the trie, vectors (lists) and id/string pairs (two-element arrays). The trie maps
 * lookup keys to the ids and flag bits they were set with; a query matches an entry when its flags
 * share a bit with the query's.
 */
public class TrieWrapper_swigJNI {

    private static final Map<Long, Object> objects = new HashMap<>();
    private static final Map<Object, Long> handles = new IdentityHashMap<>();
    private static long nextHandle = 1;

    private static synchronized long put(Object o) {
        Long handle = handles.get(o);
        if (handle == null) {
            handle = nextHandle++;
            objects.put(handle, o);
            handles.put(o, handle);
        }
        return handle;
    }

    /** Frees the object, and the handles given out for the elements of a vector. */
    private static synchronized void delete(long handle) {
        Object o = objects.remove(handle);
        if (o != null) {
            handles.remove(o);
            if (o instanceof List) {
                for (Object element : (List<?>) o) {
                    Long h = handles.remove(element);
                    if (h != null) {
                        objects.remove(h);
                    }
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static synchronized <T> T get(long handle) {
        return (T) objects.get(handle);
    }

    /** A key's entries: {id, flags}; and the result of the last get, which the trie owns. */
    private static class Trie extends TreeMap<String, List<long[]>> {
        long lastGet;
    }

    /* ---------------------------------------------------------------- the trie */

    public static long new_TrieWrapper() {
        return put(new Trie());
    }

    public static void delete_TrieWrapper(long ptr) {
        Trie trie = get(ptr);
        delete(trie.lastGet);
        delete(ptr);
    }

    public static void TrieWrapper_set(long ptr, TrieWrapper self, long ids, c_vector_long idsObj, long keys,
                                       c_vector_std_string keysObj, long flags, c_vector_int flagsObj) {
        Trie trie = get(ptr);
        List<Long> idList = get(ids);
        List<String> keyList = get(keys);
        List<Integer> flagList = get(flags);
        synchronized (trie) {
            trie.clear();
            for (int i = 0; i < idList.size(); i++) {
                List<long[]> entries = trie.get(keyList.get(i));
                if (entries == null) {
                    entries = new ArrayList<>();
                    trie.put(keyList.get(i), entries);
                }
                entries.add(new long[] {idList.get(i), flagList.get(i)});
            }
        }
    }

    public static void TrieWrapper_clear(long ptr, TrieWrapper self) {
        Trie trie = get(ptr);
        synchronized (trie) {
            trie.clear();
        }
    }

    /**
     * The keys set for an id with matching flags; 0 (null) when there are none. The result belongs
     * to the trie and is valid until its next get.
     */
    public static long TrieWrapper_get(long ptr, TrieWrapper self, long id, int flag) {
        Trie trie = get(ptr);
        List<String> keys = new ArrayList<>();
        synchronized (trie) {
            for (Map.Entry<String, List<long[]>> e : trie.entrySet()) {
                for (long[] entry : e.getValue()) {
                    if (entry[0] == id && (entry[1] & flag) != 0) {
                        keys.add(e.getKey());
                    }
                }
            }
        }
        synchronized (trie) {
            delete(trie.lastGet);
            trie.lastGet = keys.isEmpty() ? 0 : put(keys);
            return trie.lastGet;
        }
    }

    public static long TrieWrapper_prefix__SWIG_0(long ptr, TrieWrapper self, String prefix, int flag, int limit) {
        List<Long> ids = new ArrayList<>();
        for (Object[] pair : matches(ptr, prefix, flag, limit, true)) {
            ids.add((Long) pair[0]);
        }
        return put(ids);
    }

    public static long TrieWrapper_prefix__SWIG_1(long ptr, TrieWrapper self, String prefix, int flag) {
        return TrieWrapper_prefix__SWIG_0(ptr, self, prefix, flag, Integer.MAX_VALUE);
    }

    public static long TrieWrapper_lookup(long ptr, TrieWrapper self, String value, int flag) {
        List<Long> ids = new ArrayList<>();
        for (Object[] pair : matches(ptr, value, flag, Integer.MAX_VALUE, false)) {
            ids.add((Long) pair[0]);
        }
        return put(ids);
    }

    public static long TrieWrapper_prefixWithValue__SWIG_0(long ptr, TrieWrapper self, String prefix, int flag, int limit) {
        return put(matches(ptr, prefix, flag, limit, true));
    }

    public static long TrieWrapper_prefixWithValue__SWIG_1(long ptr, TrieWrapper self, String prefix, int flag) {
        return put(matches(ptr, prefix, flag, Integer.MAX_VALUE, true));
    }

    public static long TrieWrapper_lookupWithValue(long ptr, TrieWrapper self, String value, int flag) {
        return put(matches(ptr, value, flag, Integer.MAX_VALUE, false));
    }

    /** {id, key} of the entries whose key equals (or starts with) the given one, in key order. */
    private static List<Object[]> matches(long ptr, String key, int flag, int limit, boolean prefix) {
        Trie trie = get(ptr);
        List<Object[]> result = new ArrayList<>();
        synchronized (trie) {
            SortedMap<String, List<long[]>> range = prefix ? trie.subMap(key, key + Character.MAX_VALUE)
                    : trie.subMap(key, key + Character.MIN_VALUE);
            for (Map.Entry<String, List<long[]>> e : range.entrySet()) {
                for (long[] entry : e.getValue()) {
                    if ((entry[1] & flag) != 0 && result.size() < limit) {
                        result.add(new Object[] {entry[0], e.getKey()});
                    }
                }
            }
        }
        return result;
    }

    /* ---------------------------------------------------------------- id/string pairs */

    public static long new_c_pair_long_string__SWIG_0() {
        return put(new Object[] {0L, ""});
    }

    public static long new_c_pair_long_string__SWIG_1(long first, String second) {
        return put(new Object[] {first, second});
    }

    public static long new_c_pair_long_string__SWIG_2(long ptr, c_pair_long_string p) {
        Object[] pair = get(ptr);
        return put(pair.clone());
    }

    public static void delete_c_pair_long_string(long ptr) {
        delete(ptr);
    }

    public static void c_pair_long_string_first_set(long ptr, c_pair_long_string self, long value) {
        ((Object[]) get(ptr))[0] = value;
    }

    public static long c_pair_long_string_first_get(long ptr, c_pair_long_string self) {
        return (Long) ((Object[]) get(ptr))[0];
    }

    public static void c_pair_long_string_second_set(long ptr, c_pair_long_string self, String value) {
        ((Object[]) get(ptr))[1] = value;
    }

    public static String c_pair_long_string_second_get(long ptr, c_pair_long_string self) {
        return (String) ((Object[]) get(ptr))[1];
    }

    /* ---------------------------------------------------------------- vectors */

    private static List<Object> list(long ptr) {
        return get(ptr);
    }

    public static long new_c_vector_long__SWIG_0() {
        return put(new ArrayList<Long>());
    }

    public static long new_c_vector_long__SWIG_1(long n) {
        return put(new ArrayList<Long>((int) n));
    }

    public static void delete_c_vector_long(long ptr) {
        delete(ptr);
    }

    public static long c_vector_long_size(long ptr, c_vector_long self) {
        return list(ptr).size();
    }

    public static long c_vector_long_capacity(long ptr, c_vector_long self) {
        return list(ptr).size();
    }

    public static void c_vector_long_reserve(long ptr, c_vector_long self, long n) {
    }

    public static boolean c_vector_long_isEmpty(long ptr, c_vector_long self) {
        return list(ptr).isEmpty();
    }

    public static void c_vector_long_clear(long ptr, c_vector_long self) {
        list(ptr).clear();
    }

    public static void c_vector_long_add(long ptr, c_vector_long self, long x) {
        list(ptr).add(x);
    }

    public static long c_vector_long_get(long ptr, c_vector_long self, int i) {
        return (Long) list(ptr).get(i);
    }

    public static void c_vector_long_set(long ptr, c_vector_long self, int i, long val) {
        list(ptr).set(i, val);
    }

    public static void c_vector_long_getArray(long ptr, c_vector_long self, long[] ret) {
        List<Object> list = list(ptr);
        for (int i = 0; i < ret.length && i < list.size(); i++) {
            ret[i] = (Long) list.get(i);
        }
    }

    public static long new_c_vector_int__SWIG_0() {
        return put(new ArrayList<Integer>());
    }

    public static long new_c_vector_int__SWIG_1(long n) {
        return put(new ArrayList<Integer>((int) n));
    }

    public static void delete_c_vector_int(long ptr) {
        delete(ptr);
    }

    public static long c_vector_int_size(long ptr, c_vector_int self) {
        return list(ptr).size();
    }

    public static long c_vector_int_capacity(long ptr, c_vector_int self) {
        return list(ptr).size();
    }

    public static void c_vector_int_reserve(long ptr, c_vector_int self, long n) {
    }

    public static boolean c_vector_int_isEmpty(long ptr, c_vector_int self) {
        return list(ptr).isEmpty();
    }

    public static void c_vector_int_clear(long ptr, c_vector_int self) {
        list(ptr).clear();
    }

    public static void c_vector_int_add(long ptr, c_vector_int self, int x) {
        list(ptr).add(x);
    }

    public static int c_vector_int_get(long ptr, c_vector_int self, int i) {
        return (Integer) list(ptr).get(i);
    }

    public static void c_vector_int_set(long ptr, c_vector_int self, int i, int val) {
        list(ptr).set(i, val);
    }

    public static long new_c_vector_std_string__SWIG_0() {
        return put(new ArrayList<String>());
    }

    public static long new_c_vector_std_string__SWIG_1(long n) {
        return put(new ArrayList<String>((int) n));
    }

    public static void delete_c_vector_std_string(long ptr) {
        delete(ptr);
    }

    public static long c_vector_std_string_size(long ptr, c_vector_std_string self) {
        return list(ptr).size();
    }

    public static long c_vector_std_string_capacity(long ptr, c_vector_std_string self) {
        return list(ptr).size();
    }

    public static void c_vector_std_string_reserve(long ptr, c_vector_std_string self, long n) {
    }

    public static boolean c_vector_std_string_isEmpty(long ptr, c_vector_std_string self) {
        return list(ptr).isEmpty();
    }

    public static void c_vector_std_string_clear(long ptr, c_vector_std_string self) {
        list(ptr).clear();
    }

    public static void c_vector_std_string_add(long ptr, c_vector_std_string self, String x) {
        list(ptr).add(x);
    }

    public static String c_vector_std_string_get(long ptr, c_vector_std_string self, int i) {
        return (String) list(ptr).get(i);
    }

    public static void c_vector_std_string_set(long ptr, c_vector_std_string self, int i, String val) {
        list(ptr).set(i, val);
    }

    public static long new_c_vector_pair_long_string__SWIG_0() {
        return put(new ArrayList<Object[]>());
    }

    public static long new_c_vector_pair_long_string__SWIG_1(long n) {
        return put(new ArrayList<Object[]>((int) n));
    }

    public static void delete_c_vector_pair_long_string(long ptr) {
        delete(ptr);
    }

    public static long c_vector_pair_long_string_size(long ptr, c_vector_pair_long_string self) {
        return list(ptr).size();
    }

    public static long c_vector_pair_long_string_capacity(long ptr, c_vector_pair_long_string self) {
        return list(ptr).size();
    }

    public static void c_vector_pair_long_string_reserve(long ptr, c_vector_pair_long_string self, long n) {
    }

    public static boolean c_vector_pair_long_string_isEmpty(long ptr, c_vector_pair_long_string self) {
        return list(ptr).isEmpty();
    }

    public static void c_vector_pair_long_string_clear(long ptr, c_vector_pair_long_string self) {
        list(ptr).clear();
    }

    /** Adds a copy of the pair, as a vector of pairs holds its elements by value. */
    public static void c_vector_pair_long_string_add(long ptr, c_vector_pair_long_string self, long x, c_pair_long_string xObj) {
        list(ptr).add(((Object[]) get(x)).clone());
    }

    /** The element itself, not a copy. */
    public static long c_vector_pair_long_string_get(long ptr, c_vector_pair_long_string self, int i) {
        return put(list(ptr).get(i));
    }

    public static void c_vector_pair_long_string_set(long ptr, c_vector_pair_long_string self, int i, long val, c_pair_long_string valObj) {
        list(ptr).set(i, ((Object[]) get(val)).clone());
    }
}
