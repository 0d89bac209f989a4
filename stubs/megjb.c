/* Stand-in for the native library megjb of a game billing SDK, which can't be had here:
 * an empty library, so that init_mobile_game's System.loadLibrary("megjb") loads for real. */
int megjb_loaded = 1;
