/*
 * Builds each test method's class-loader configuration from Robolectric's default one, with the
 * org.apache.http package prefix removed from the classes Robolectric acquires and instruments.
 */
package com.jalvavan.downloader.fortumblr;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/** Robolectric runner that leaves org.apache.http to httpclient 4.5 instead of android-all's old copy. */
public class AppTestRunner extends RobolectricTestRunner {
  public AppTestRunner(Class<?> c) throws InitializationError { super(c); }

  @Override protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod m) {
    // The trailing dot makes the prefix match only classes in org.apache.http and its subpackages,
    // not other packages whose names merely start with those letters.
    return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(m))
        .doNotAcquirePackage("org.apache.http.").build();
  }
}
