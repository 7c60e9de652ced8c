/*
 * Holds the app-specific MIPUSH_RECEIVE permission name as a string constant.
 */
package com.alderia.job_company;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.alderia.job_company.permission.MIPUSH_RECEIVE";
  }
}
