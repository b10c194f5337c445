/*
 * Plain holder pairing an android.graphics.Path with a width and height.
 */
package com.obs.answer.ola.entity;

import android.graphics.Path;

public class PathInfo {
    public Path path;
    public int width;
    public int height;
}
