/*
 * Stand-in for the phone number library (libcpcphonenumberv7), which cannot be had. The app only loads it; the work behind its JNI
 * entry points is done in Java by the stand-in PhoneNumberParser_swigJNI (stubs/).
 */
