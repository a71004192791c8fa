package com.netease.evvilix.common.type;

/**
 * 版本号, "major.minor.revision[.build]". Missing or non-numeric parts count as 0.
 */
public class Version {
    private final int[] parts = new int[4];

    public Version(String version) {
        if (version == null) {
            return;
        }
        String[] items = version.trim().split("\\.");
        for (int i = 0; i < items.length && i < parts.length; i++) {
            try {
                parts[i] = Integer.parseInt(items[i].trim());
            } catch (NumberFormatException e) {
                parts[i] = 0;
            }
        }
    }

    /**
     * Compares major, minor and revision; the build part is ignored.
     */
    public static int compareVersion(Version v1, Version v2) {
        return compare(v1, v2, 3);
    }

    /**
     * Compares all four parts, the build included.
     */
    public static int compareVersionBuild(Version v1, Version v2) {
        return compare(v1, v2, 4);
    }

    private static int compare(Version v1, Version v2, int count) {
        for (int i = 0; i < count; i++) {
            if (v1.parts[i] != v2.parts[i]) {
                return v1.parts[i] > v2.parts[i] ? 1 : -1;
            }
        }
        return 0;
    }
}
