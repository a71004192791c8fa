package stubserver;

/** TODO(owner fills in): part of the stand-in server. */
final class OtherServersPart implements Part {

    @Override
    public Answer answer(Request request, Data data) {
        return null;
    }
}
