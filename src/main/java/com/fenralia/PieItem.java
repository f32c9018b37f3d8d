/*
 * Public mutable holder grouping a color int, label, float percent and count.
 */
package com.fenralia;

public class PieItem {
    public int Color;
    public String Label;
    public float Percent;
    public int Count;
}
