package stubserver;

/**
 * One part of the stand-in server (see {@link StubServer}): the answers for one group of paths.
 */
interface Part {

    /**
     * The answer to the request, computed from it and the data, or null when its path isn't this part's.
     * Calls come one at a time (the server holds the data's lock), so a part may change the data freely.
     */
    Answer answer(Request request, Data data) throws Exception;
}
