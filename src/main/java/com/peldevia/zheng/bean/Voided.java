/*
 * An empty type with no fields or methods of its own.
 */
package com.peldevia.zheng.bean;

public class Voided {
}
