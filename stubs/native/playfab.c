/*
 * Stand-in for the engine's PlayFab library (libPlayfab): GameActivity loads it before the engine,
 * and nothing here calls into it.
 */
int playfab_stub_loaded(void) {
    return 1;
}
