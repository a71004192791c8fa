package com.sydator.common;

/**
 * The loader a test patch names (PatchManager looks up {@code <package>.AppPatchLoaderImpl}).
 */
public class AppPatchLoaderImpl extends AbstractPatchLoader {
    @Override
    public String[] getPatchedClasses() {
        return new String[]{PatchVerificationTest.FixPatch.class.getName()};
    }
}
