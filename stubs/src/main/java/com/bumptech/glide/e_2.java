package com.bumptech.glide;

/**
 * Stand-in for Glide's memory category under its obfuscated name (e_2).
 */
public enum e_2 {
    LOW
}
