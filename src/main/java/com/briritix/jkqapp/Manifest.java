package com.briritix.jkqapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * Permission name made from the push service prefix followed by this app's package name.
     */
    public static final String jkqapp="getui.permission.GetuiService.com.briritix.jkqapp";
  }
}
