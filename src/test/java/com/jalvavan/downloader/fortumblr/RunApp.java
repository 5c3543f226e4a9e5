package com.jalvavan.downloader.fortumblr;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/** Runs the test class named in args[0] and exits, since Robolectric's threads keep the JVM alive. */
public class RunApp {
  public static void main(String[] args) throws Exception {
    Result r = JUnitCore.runClasses(Class.forName(args[0]));
    r.getFailures().forEach(f -> System.err.println(f.toString() + "\n" + f.getTrace()));
    System.exit(r.wasSuccessful() ? 0 : 1);
  }
}
