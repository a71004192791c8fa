package com.sydator.common;

/**
 * 补丁加载器基类
 * <p>
 * Each patch dex holds one subclass, named {@code <applicationPackage>.AppPatchLoaderImpl}, which
 * PatchManager creates through its no-argument constructor. It names the patch classes to install.
 */
public abstract class AbstractPatchLoader {

    /**
     * @return the full names of the patch classes in the dex; each one carries a ClassReplace
     * annotation naming the app class it stands in for
     */
    public abstract String[] getPatchedClasses();
}
