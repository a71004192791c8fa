package com.sydator.common;

/**
 * The hot-fix entry that a loaded patch puts into a class's static {@code $ledeIncementalChange}
 * field (PatchManager). Each patched method first asks {@link #isNeedPatch} with its method id and
 * arguments; when the patch answers yes, the call goes to {@link #accessDispatch} instead of the
 * original body.
 */
public interface LedeIncementalChange {

    boolean isNeedPatch(Object target, int methodId, Object[] args);

    Object accessDispatch(Object target, int methodId, Object... args);
}
