/*
 * Turns on content-provider installation for every test by calling the environment's setter by
 * name, then prints every uncaught exception before the usual setup runs.
 */
package com.velrilix.lasexta

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

/**
 * Robolectric, as the host of the app, starting its process as Android does: the content
 * providers of the manifest (Firebase's and WorkManager's start) are installed before the
 * application is created.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        // The setter is looked up by name at run time, so a Robolectric without it fails here with
        // NoSuchMethodException.
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        // Set before each test and applies to every thread: the thread's name and stack trace go
        // to standard error.
        Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("FATAL EXCEPTION: " + t.name); e.printStackTrace() }
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
