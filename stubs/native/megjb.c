/*
 * Stand-in for China Unicom's native library "megjb", which MyApplication loads (the SDK is not
 * rebuilt): an empty library.
 */
