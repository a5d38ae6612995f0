/*
 * Stand-in for the trie library (libcpcmarisav7), which cannot be had. The app only loads it; the work behind its JNI
 * entry points is done in Java by the stand-in TrieWrapper_swigJNI (stubs/).
 */
