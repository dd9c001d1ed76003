package com.allenia.ih.userapp;

import org.junit.Before;

/** Every test first makes native graphics' one-time JNI lookups on the test thread (see Ui). */
public abstract class AppTest {
    @Before
    public void warmUpNativeGraphics() {
        Ui.warmUpNativeGraphics();
    }
}
