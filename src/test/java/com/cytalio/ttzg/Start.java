package com.cytalio.ttzg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts MainActivity as the host does; what it sends to the game is printed (SendMessage...).
 * Run by the README's start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        Robolectric.buildActivity(MainActivity.class).setup();
        System.out.println("MainActivity started");
    }
}
